// Stands in for the host GUI.
package com.ur.swing.i18n;

public interface UnitsResource { String unitRad(); String unitKg(); String unitMm(); }
