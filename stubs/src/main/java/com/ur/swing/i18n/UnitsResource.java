// Stands in for the host GUI.
package com.ur.swing.i18n;

/** The names of the display units. */
public interface UnitsResource { String unitRad(); String unitKg(); String unitMm(); }
