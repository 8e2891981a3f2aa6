// Stands in for the host GUI.
package com.ur.swing.number;

import com.ur.swing.units.ValueConverter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTextField;

/** A text field for numbers whose border can be switched off. */
public class NumberFieldBorderable extends JTextField {
  /** Plain numbers, no unit: the model is the Double shown. */
  public static final ValueConverter<String, ?> DUMMY_CONVERTER = new ValueConverter<String, Double>() {
    public String fromModel(Double model) {
      return Double.toString(model);
    }

    public Double toModel(String view) {
      return Double.valueOf(view.trim());
    }

    public NumberFormat getFormat() {
      return new DecimalFormat("##0.0###", new DecimalFormatSymbols(Locale.ENGLISH));
    }
  };
}
