// Stands in for the host GUI.
package com.ur.lang;

import java.util.Objects;

/** Builds a hash over several values; numbers are rounded to the given number of decimals. */
public class HashCodeBuilder {
  private final double scale;
  private int hash = 17;

  public HashCodeBuilder(int precision) {
    scale = Math.pow(10, precision);
  }

  public HashCodeBuilder append(Object o) {
    Object value = o instanceof Number ? Math.round(((Number) o).doubleValue() * scale) : o;
    hash = hash * 37 + Objects.hashCode(value);
    return this;
  }

  public int toHashCode() {
    return hash;
  }
}
