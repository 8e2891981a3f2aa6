// Stands in for the host GUI.
package com.ur.polyscope.valueobjects;

/** A mass; SI is kilograms. */
public final class Weight {
  public enum Unit { SI }

  public static final Weight ZERO = new Weight(0);

  private final double kilograms;

  private Weight(double kilograms) {
    this.kilograms = kilograms;
  }

  public static Weight from(double v, Unit u) {
    return new Weight(v);
  }

  public double asDouble() {
    return kilograms;
  }

  public double getIn(Unit u) {
    return kilograms;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Weight && Double.compare(kilograms, ((Weight) o).kilograms) == 0;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(kilograms);
  }

  @Override
  public String toString() {
    return kilograms + " kg";
  }
}
