// Stands in for the host GUI.
package com.ur.swing.units;

public class UnitsValueConverterFactory { public static ValueConverter<String, Double> getLengthConverter() { return null; } }
