// Stands in for the host GUI.
package com.ur.swing.g5;

/** A border that shows the card's title above its content. */
public class CardBorder extends javax.swing.border.TitledBorder { public CardBorder(String title) { super(title); } }
