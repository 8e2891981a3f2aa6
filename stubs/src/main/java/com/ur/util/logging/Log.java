// Stands in for the host GUI.
package com.ur.util.logging;

/** The host log: standard error. */
public class Log {
  public static void error(String m) {
    System.err.println("ERROR " + m);
  }

  public static void error(String m, Throwable t) {
    error(m);
    t.printStackTrace();
  }

  public static void warning(String m, Throwable t) {
    System.err.println("WARNING " + m);
    t.printStackTrace();
  }

  public static void info(String m) {
    System.err.println("INFO " + m);
  }
}
