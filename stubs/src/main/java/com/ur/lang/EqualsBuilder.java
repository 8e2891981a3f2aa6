// Stands in for the host GUI.
package com.ur.lang;

import java.util.Objects;

/** Builds an equality over several pairs; numbers are compared to the given number of decimals. */
public class EqualsBuilder {
  private final double epsilon;
  private boolean equal = true;

  public EqualsBuilder(int precision) {
    epsilon = Math.pow(10, -precision);
  }

  public EqualsBuilder append(Object a, Object b) {
    if (a instanceof Number && b instanceof Number) {
      equal &= Math.abs(((Number) a).doubleValue() - ((Number) b).doubleValue()) < epsilon;
    } else {
      equal &= Objects.equals(a, b);
    }
    return this;
  }

  public boolean isEquals() {
    return equal;
  }
}
