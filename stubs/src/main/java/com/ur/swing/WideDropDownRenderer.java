// Stands in for the host GUI.
package com.ur.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Widens a combo box's drop-down to fit its widest item as the strategy renders it, up to the
 * given width and never narrower than the combo box.
 */
public class WideDropDownRenderer implements PopupMenuListener {
  private final RenderingStrategy strategy;
  private final int width;

  public WideDropDownRenderer(RenderingStrategy s, int width) {
    this.strategy = s;
    this.width = width;
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    final JComboBox<?> combo = (JComboBox<?>) e.getSource();
    final Object child = combo.getAccessibleContext().getAccessibleChild(0);
    if (child instanceof BasicComboPopup) {
      SwingUtilities.invokeLater(() -> widen(combo, (BasicComboPopup) child));
    }
  }

  /** The width the items need in the list, at most the given width. */
  int wantedWidth(JComboBox<?> combo, JList<?> list, JScrollPane scroller) {
    FontMetrics fm = list.getFontMetrics(list.getFont());
    int wanted = 0;
    for (int i = 0; i < combo.getItemCount(); i++) {
      Object item = combo.getItemAt(i);
      Icon icon = strategy.getIcon(item);
      wanted = Math.max(wanted, fm.stringWidth(strategy.getText(item)) + (icon == null ? 0 : icon.getIconWidth() + 4));
    }
    Insets insets = scroller.getInsets();
    wanted += insets.left + insets.right + scroller.getVerticalScrollBar().getPreferredSize().width + 24;
    return Math.max(combo.getWidth(), Math.min(width, wanted));
  }

  private void widen(JComboBox<?> combo, BasicComboPopup popup) {
    JScrollPane scroller = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, popup.getList());
    if (scroller == null || !popup.isVisible()) {
      return;
    }
    Dimension size = scroller.getPreferredSize();
    size.width = wantedWidth(combo, popup.getList(), scroller);
    scroller.setPreferredSize(size);
    scroller.setMaximumSize(size);
    // The popup keeps its layout's sizes until it is invalidated; pack then shows it anew.
    popup.invalidate();
    popup.pack();
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
  }
}
