// Stands in for the host GUI.
package com.ur.swing.validation;

public interface ValidationStrategy {
  boolean isValid(String s); String getErrorMessage(String s);
  class Composite implements ValidationStrategy {
    public Composite(ValidationStrategy... s) { } public void add(ValidationStrategy s) { }
    public boolean isValid(String s) { return false; } public String getErrorMessage(String s) { return null; }
  }
}
