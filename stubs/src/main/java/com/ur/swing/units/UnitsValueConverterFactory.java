// Stands in for the host GUI.
package com.ur.swing.units;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.function.DoubleFunction;
import java.util.function.ToDoubleFunction;

/** Value converters for number fields. */
public class UnitsValueConverterFactory {
  /** Lengths: the model is metres (Double), the text millimetres. */
  public static ValueConverter<String, Double> getLengthConverter() {
    return new Scaled<>(Units.getMetersConverter(), "##0.0#", Double::valueOf, Double::doubleValue);
  }

  /** A converter of a model quantity through a UnitsConverter into display text. */
  public static class Scaled<M> implements ValueConverter<String, M> {
    private final UnitsConverter units;
    private final String pattern;
    private final DoubleFunction<M> toModel;
    private final ToDoubleFunction<M> fromModel;

    public Scaled(UnitsConverter units, String pattern, DoubleFunction<M> toModel, ToDoubleFunction<M> fromModel) {
      this.units = units;
      this.pattern = pattern;
      this.toModel = toModel;
      this.fromModel = fromModel;
    }

    public String fromModel(M model) {
      return Double.toString(units.convertFrom(fromModel.applyAsDouble(model)));
    }

    public M toModel(String view) {
      return toModel.apply(units.convertTo(Double.parseDouble(view.trim())));
    }

    public NumberFormat getFormat() {
      return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.ENGLISH));
    }

    public String getUnit() {
      return units.getUnit();
    }
  }
}
