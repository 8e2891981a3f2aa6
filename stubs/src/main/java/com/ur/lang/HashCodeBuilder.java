// Stands in for the host GUI.
package com.ur.lang;

public class HashCodeBuilder {
  public HashCodeBuilder(int precision) { }
  public HashCodeBuilder append(Object o) { return null; }
  public int toHashCode() { return 0; }
}
