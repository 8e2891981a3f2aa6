// Stands in for the host GUI.
package com.ur.swing.units;

/** Converts a quantity between its model unit (SI) and the display unit. */
public interface UnitsConverter {
  /** Model value to display value. */
  double convertFrom(double v);

  /** Display value to model value. */
  double convertTo(double v);

  /** The display unit. */
  String getUnit();
}
