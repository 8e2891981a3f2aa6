// Stands in for the host GUI.
package com.ur.polyscope.valueobjects;

public final class Weight {
  public enum Unit { SI }
  public static final Weight ZERO = new Weight();
  public static Weight from(double v, Unit u) { return null; }
  public double asDouble() { return 0; } public double getIn(Unit u) { return 0; }
}
