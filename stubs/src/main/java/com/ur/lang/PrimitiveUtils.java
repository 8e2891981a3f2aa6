// Stands in for the host GUI.
package com.ur.lang;

/** Parsing helpers. */
public class PrimitiveUtils {
  /** The number in s, or def when s is not a number. */
  public static double parseDouble(String s, double def) {
    try {
      return Double.parseDouble(s.trim());
    } catch (RuntimeException e) {
      return def;
    }
  }
}
