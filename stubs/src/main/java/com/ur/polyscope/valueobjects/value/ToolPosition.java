// Stands in for the host GUI.
package com.ur.polyscope.valueobjects.value;

public class ToolPosition {
  public ToolPosition(double[] a) { } public double[] asArray() { return null; }
  public double getPositionX() { return 0; } public double getPositionY() { return 0; } public double getPositionZ() { return 0; }
}
