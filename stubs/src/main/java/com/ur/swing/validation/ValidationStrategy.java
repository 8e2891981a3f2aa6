// Stands in for the host GUI.
package com.ur.swing.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Checks a text a user entered, and says what is wrong with it. */
public interface ValidationStrategy {
  boolean isValid(String s);

  String getErrorMessage(String s);

  /** Valid when every strategy is; the message is that of the first that fails. */
  class Composite implements ValidationStrategy {
    private final List<ValidationStrategy> strategies = new ArrayList<>();

    public Composite(ValidationStrategy... strategies) {
      this.strategies.addAll(Arrays.asList(strategies));
    }

    public void add(ValidationStrategy s) {
      strategies.add(s);
    }

    public boolean isValid(String s) {
      return getErrorMessage(s) == null;
    }

    public String getErrorMessage(String s) {
      for (ValidationStrategy strategy : strategies) {
        if (!strategy.isValid(s)) {
          return strategy.getErrorMessage(s);
        }
      }
      return null;
    }
  }
}
