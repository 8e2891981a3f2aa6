// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.naming;

/** How entities of one type are named. */
public abstract class NamingStrategy {
  protected NamingStrategy(Class<?> type) {
  }

  public abstract void setName(NamedEntity e, String candidate);

  /** The candidate trimmed, with every character a script name cannot hold turned into '_'. */
  protected String convertToValidName(String s) {
    return s == null ? null : s.trim().replaceAll("[^A-Za-z0-9_]", "_");
  }
}
