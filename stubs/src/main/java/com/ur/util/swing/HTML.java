// Stands in for the host GUI.
package com.ur.util.swing;

public class HTML {
  public static String html(String s) { return null; } public static String fontBold(String s) { return null; }
  public static String centerText(String s) { return null; } public static String h1(String s) { return null; }
}
