// Stands in for the host GUI.
package com.ur.lang;

public class StringUtils {
  public static String joinStringsWith(String sep, double[] v) { return null; }
  public static String joinStringsWith(String sep, String[] v) { return null; }
  public static boolean isNullOrOnlyWhitespace(String s) { return false; }
}
