// Stands in for the host GUI.
package com.ur.reference;

public abstract class NameReference<T> {
  protected NameReference(String key) { }
  public String getKey() { return null; }
  public abstract T dereference();
}
