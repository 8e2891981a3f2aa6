// Stands in for the host GUI.
package com.ur.polyscope.valueobjects.converters;

public class UnitsValueConverterFactory { public static com.ur.swing.units.ValueConverter<String, com.ur.polyscope.valueobjects.Weight> getWeightConverter() { return null; } }
