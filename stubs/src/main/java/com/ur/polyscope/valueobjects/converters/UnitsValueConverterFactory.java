// Stands in for the host GUI.
package com.ur.polyscope.valueobjects.converters;

import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.units.Units;
import com.ur.swing.units.ValueConverter;

/** Value converters for the host's value objects. */
public class UnitsValueConverterFactory {
  /** Masses: the model is a Weight, the text kilograms. */
  public static ValueConverter<String, Weight> getWeightConverter() {
    return new com.ur.swing.units.UnitsValueConverterFactory.Scaled<>(Units.getKgConverter(), "##0.00",
        kg -> Weight.from(kg, Weight.Unit.SI), w -> w.getIn(Weight.Unit.SI));
  }
}
