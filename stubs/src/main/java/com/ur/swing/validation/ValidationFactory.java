// Stands in for the host GUI.
package com.ur.swing.validation;

public class ValidationFactory {
  public static ValidationStrategy getRangeValidator(double min, double max, String msg) { return null; }
  public static ValidationStrategy getDecimalPlacesValidator(int n) { return null; }
  public static ValidationStrategy getNumberValidator() { return null; }
}
