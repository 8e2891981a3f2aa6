// Stands in for the host GUI.
package com.ur.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/** A list renderer that takes text, icon and error flag from a RenderingStrategy. */
public class ComboBoxRenderer extends DefaultListCellRenderer {
  static final Color ERROR = new Color(0xC0, 0x10, 0x10);
  protected final RenderingStrategy strategy;

  public ComboBoxRenderer(RenderingStrategy strategy) {
    this.strategy = strategy;
  }

  /** Renders the combo box's items (and its selected value) through the strategy. */
  public static void bindRenderer(JComboBox<?> c, RenderingStrategy s) {
    c.setRenderer(new ComboBoxRenderer(s));
  }

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
    JLabel label = (JLabel) super.getListCellRendererComponent(list, strategy.getText(value), index, selected, focus);
    label.setIcon(strategy.getIcon(value));
    if (value != null && strategy.hasError(value)) {
      label.setForeground(ERROR);
    }
    return label;
  }
}
