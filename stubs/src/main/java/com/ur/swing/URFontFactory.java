// Stands in for the host GUI.
package com.ur.swing;

import java.awt.Font;

public interface URFontFactory {
  enum Style { BOLD, ITALIC } enum Size { VERY_LARGE, SMALL }
  Font getDefaultFont(); Font getRelativeFont(Style s); Font getRelativeFont(Style s, Size z);
}
