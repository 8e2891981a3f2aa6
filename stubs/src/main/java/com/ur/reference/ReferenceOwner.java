// Stands in for the host GUI.
package com.ur.reference;

public interface ReferenceOwner {}
