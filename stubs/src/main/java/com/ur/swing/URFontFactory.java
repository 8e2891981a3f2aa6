// Stands in for the host GUI.
package com.ur.swing;

import java.awt.Font;

/** The host's fonts: a default one, and ones derived from it by style and size. */
public interface URFontFactory {
  enum Style { BOLD, ITALIC } enum Size { VERY_LARGE, SMALL }
  Font getDefaultFont(); Font getRelativeFont(Style s); Font getRelativeFont(Style s, Size z);

  /** Derived from a base font: very large is 1.6 times its size, small 0.85 times. */
  class Derived implements URFontFactory {
    private final Font base;

    public Derived(Font base) {
      this.base = base;
    }

    public Font getDefaultFont() {
      return base;
    }

    public Font getRelativeFont(Style s) {
      return base.deriveFont(s == Style.BOLD ? Font.BOLD : Font.ITALIC);
    }

    public Font getRelativeFont(Style s, Size z) {
      return getRelativeFont(s).deriveFont(base.getSize2D() * (z == Size.VERY_LARGE ? 1.6f : 0.85f));
    }
  }
}
