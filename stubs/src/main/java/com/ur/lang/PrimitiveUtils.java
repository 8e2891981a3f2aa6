// Stands in for the host GUI.
package com.ur.lang;

public class PrimitiveUtils { public static double parseDouble(String s, double def) { return 0; } }
