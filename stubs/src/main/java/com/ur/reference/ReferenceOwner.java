// Stands in for the host GUI.
package com.ur.reference;

/** Something that holds references, such as a program node or a part of the host. */
public interface ReferenceOwner {}
