// Stands in for the host GUI.
package com.ur.polyscope.valueobjects.value;

/** A tool offset as six values: position in metres, rotation vector in radians. */
public class ToolPosition {
  private final double[] values;

  public ToolPosition(double[] a) {
    values = a.clone();
  }

  public double[] asArray() {
    return values.clone();
  }

  public double getPositionX() { return values[0]; }
  public double getPositionY() { return values[1]; }
  public double getPositionZ() { return values[2]; }
}
