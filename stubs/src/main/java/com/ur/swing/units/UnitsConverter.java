// Stands in for the host GUI.
package com.ur.swing.units;

public interface UnitsConverter { double convertFrom(double v); double convertTo(double v); String getUnit(); }
