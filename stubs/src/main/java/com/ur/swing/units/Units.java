// Stands in for the host GUI.
package com.ur.swing.units;

import com.ur.swing.i18n.UnitsResource;

/** The host's display units: metric, lengths in mm, masses in kg, angles in rad. */
public class Units {
  private static final UnitsResource TEXT = new UnitsResource() {
    public String unitRad() {
      return "rad";
    }

    public String unitKg() {
      return "kg";
    }

    public String unitMm() {
      return "mm";
    }
  };

  /** Metres (model) to millimetres (display). */
  public static UnitsConverter getMetersConverter() {
    return scaled(1000, TEXT.unitMm());
  }

  /** Millimetres to the display unit, millimetres. */
  public static UnitsConverter getMmConverter() {
    return scaled(1, TEXT.unitMm());
  }

  /** Kilograms to the display unit, kilograms. */
  public static UnitsConverter getKgConverter() {
    return scaled(1, TEXT.unitKg());
  }

  public static UnitsResource getText() {
    return TEXT;
  }

  private static UnitsConverter scaled(final double factor, final String unit) {
    return new UnitsConverter() {
      public double convertFrom(double v) {
        return v * factor;
      }

      public double convertTo(double v) {
        return v / factor;
      }

      public String getUnit() {
        return unit;
      }
    };
  }
}
