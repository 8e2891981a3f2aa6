// Stands in for the host GUI.
package com.ur.swing.validation;

public interface PayloadValidation {}
