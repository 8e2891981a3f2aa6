// Stands in for the host GUI.
package com.ur.lang;

public class EqualsBuilder {
  public EqualsBuilder(int precision) { }
  public EqualsBuilder append(Object a, Object b) { return null; }
  public boolean isEquals() { return false; }
}
