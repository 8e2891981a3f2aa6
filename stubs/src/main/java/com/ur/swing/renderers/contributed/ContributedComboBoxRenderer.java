// Stands in for the host GUI.
package com.ur.swing.renderers.contributed;

import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.RenderingStrategy;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders a list of items and the ContributedHeadings of contributed items: a heading is bold,
 * never shown selected and never in the error colour; the items below a heading (in the drop-down)
 * are indented.
 */
public class ContributedComboBoxRenderer extends ComboBoxRenderer {
  public ContributedComboBoxRenderer(RenderingStrategy s) {
    super(s);
  }

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
    boolean heading = value instanceof ContributedHeading;
    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, selected && !heading, focus && !heading);
    if (heading) {
      label.setFont(label.getFont().deriveFont(Font.BOLD));
      label.setForeground(list.getForeground());
    } else if (index >= 0 && isUnderHeading(list, index)) {
      label.setBorder(BorderFactory.createEmptyBorder(1, 16, 1, 1));
    }
    return label;
  }

  private static boolean isUnderHeading(JList<?> list, int index) {
    for (int i = index - 1; i >= 0; i--) {
      if (list.getModel().getElementAt(i) instanceof ContributedHeading) {
        return true;
      }
    }
    return false;
  }
}
