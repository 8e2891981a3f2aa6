// Stands in for the host GUI.
package com.ur.swing.units;

import java.text.NumberFormat;

/** Converts between a field's display text (in the display unit) and its model value (SI). */
public interface ValueConverter<V, M> {
  /** The display text of a model value, a plain '.'-decimal number. */
  V fromModel(M model);

  /** The model value of a display text. */
  M toModel(V view);

  /** The format a field shows the value in. */
  NumberFormat getFormat();

  /** The display unit, empty for plain numbers. */
  default String getUnit() {
    return "";
  }
}
