// Stands in for the host GUI.
package com.ur.util.swing;

/** HTML snippets for Swing labels. */
public class HTML {
  public static String html(String s) {
    return "<html>" + s + "</html>";
  }

  public static String fontBold(String s) {
    return "<b>" + s + "</b>";
  }

  public static String centerText(String s) {
    return "<center>" + s + "</center>";
  }

  public static String h1(String s) {
    return "<h1>" + s + "</h1>";
  }
}
