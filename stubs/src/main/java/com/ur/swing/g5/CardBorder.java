// Stands in for the host GUI.
package com.ur.swing.g5;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/** A card's border: a thin frame with the card's title above its content, and some padding. */
public class CardBorder extends TitledBorder {
  public CardBorder(String title) {
    super(BorderFactory.createLineBorder(new Color(0xC8, 0xC8, 0xC8)), title);
  }

  @Override
  public Insets getBorderInsets(java.awt.Component c, Insets insets) {
    Insets i = super.getBorderInsets(c, insets);
    i.set(i.top + 4, i.left + 6, i.bottom + 6, i.right + 6);
    return i;
  }
}
