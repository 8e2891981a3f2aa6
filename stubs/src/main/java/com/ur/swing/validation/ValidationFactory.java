// Stands in for the host GUI.
package com.ur.swing.validation;

import java.util.function.Predicate;
import java.util.regex.Pattern;

/** The host's common validations of number texts. */
public class ValidationFactory {
  /** A plain decimal number: optional sign, digits, optional '.' and decimals. */
  private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
  public static final String NOT_A_NUMBER = "Not a number";

  /** True when the text is a plain decimal number. */
  public static boolean isNumber(String s) {
    return s != null && NUMBER.matcher(s.trim()).matches();
  }

  /** A number from min to max, both included. */
  public static ValidationStrategy getRangeValidator(final double min, final double max, final String msg) {
    return of(s -> {
      double v = Double.parseDouble(s.trim());
      return v >= min && v <= max;
    }, msg);
  }

  /** A number with at most n decimals. */
  public static ValidationStrategy getDecimalPlacesValidator(final int n) {
    return of(s -> {
      String t = s.trim();
      int dot = t.indexOf('.');
      return dot < 0 || t.length() - dot - 1 <= n;
    }, "At most " + n + " decimals");
  }

  /** Any number. */
  public static ValidationStrategy getNumberValidator() {
    return of(s -> true, NOT_A_NUMBER);
  }

  private static ValidationStrategy of(final Predicate<String> rule, final String message) {
    return new ValidationStrategy() {
      public boolean isValid(String s) {
        return isNumber(s) && rule.test(s);
      }

      public String getErrorMessage(String s) {
        return isNumber(s) ? message : NOT_A_NUMBER;
      }
    };
  }
}
