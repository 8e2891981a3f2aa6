// Stands in for the host GUI.
package com.ur.swing.number;

import com.ur.swing.validation.ValidationStrategy;

public class NumberField extends NumberFieldBorderable {
  public NumberField(com.ur.swing.units.ValueConverter<String, ?> c) { }
  public void setErrorValidationStrategy(ValidationStrategy... v) { }
  public void setWarningValidationStrategy(ValidationStrategy... v) { }
  public ValidationStrategy[] getErrorValidationStrategy() { return null; }
  public void setFormat(java.text.NumberFormat f) { }
  public Object getValue() { return null; } public void setValue(Object v) { } public boolean isValidValue() { return false; }
  public void setNumberFieldWidth(int min, int max) { } public void setMode(Mode m) { }
  public void setUnit(String u) { } public String getUnit() { return null; } public void setBorderEnabled(boolean b) { }
}
