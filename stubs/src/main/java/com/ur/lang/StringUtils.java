// Stands in for the host GUI.
package com.ur.lang;

import java.util.Arrays;
import java.util.stream.Collectors;

/** String helpers. */
public class StringUtils {
  public static String joinStringsWith(String sep, double[] v) {
    return Arrays.stream(v).mapToObj(Double::toString).collect(Collectors.joining(sep));
  }

  public static String joinStringsWith(String sep, String[] v) {
    return String.join(sep, v);
  }

  public static boolean isNullOrOnlyWhitespace(String s) {
    return s == null || s.trim().isEmpty();
  }
}
