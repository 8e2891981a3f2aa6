// Stands in for the host GUI.
package com.ur.math;

/** A mass in kilograms. */
public class Weight {
  private final double kilograms;

  public Weight(double kilograms) {
    this.kilograms = kilograms;
  }

  public double getKilograms() {
    return kilograms;
  }
}
