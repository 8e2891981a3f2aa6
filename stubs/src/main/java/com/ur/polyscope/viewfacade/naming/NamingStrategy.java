// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.naming;

public abstract class NamingStrategy {
  protected NamingStrategy(Class<?> type) { }
  public abstract void setName(NamedEntity e, String candidate);
  protected String convertToValidName(String s) { return null; }
}
