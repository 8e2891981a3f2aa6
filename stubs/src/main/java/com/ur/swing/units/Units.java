// Stands in for the host GUI.
package com.ur.swing.units;

import com.ur.swing.i18n.UnitsResource;

public class Units {
  public static UnitsConverter getMetersConverter() { return null; } public static UnitsConverter getMmConverter() { return null; }
  public static UnitsConverter getKgConverter() { return null; } public static UnitsResource getText() { return null; }
}
