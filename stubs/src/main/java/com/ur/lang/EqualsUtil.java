// Stands in for the host GUI.
package com.ur.lang;

import java.util.Objects;

/** Null-safe equality. */
public class EqualsUtil {
  public static boolean equals(Object a, Object b) {
    return Objects.equals(a, b);
  }
}
