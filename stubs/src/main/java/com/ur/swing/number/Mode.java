// Stands in for the host GUI.
package com.ur.swing.number;

/** What a number field accepts beyond its validations: PositiveNumbers refuses negative ones. */
public enum Mode { PositiveNumbers }
