// Stands in for the host GUI.
package com.ur.swing.number;

public enum Mode { PositiveNumbers }
