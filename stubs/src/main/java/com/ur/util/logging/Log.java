// Stands in for the host GUI.
package com.ur.util.logging;

public class Log {
  public static void error(String m) { } public static void error(String m, Throwable t) { }
  public static void warning(String m, Throwable t) { } public static void info(String m) { }
}
