package com.ur.polyscope.internaltcp.impl.payload;

public class PayloadValidationStrategy implements com.ur.swing.validation.ValidationStrategy {
  public void setHardLimits(boolean b) { } public boolean isValid(String s) { return false; } public String getErrorMessage(String s) { return null; }
}
