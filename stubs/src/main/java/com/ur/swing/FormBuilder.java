// Stands in for the host GUI.
package com.ur.swing;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lays out a form on a grid, row by row: each component takes the next column (or as many as its
 * SPAN constraint says), a spacer skips columns, end() starts the next row (an empty row is a gap),
 * and grouped columns get one width.
 */
public interface FormBuilder {
  enum PanelConstraints { SPAN_2_COLUMNS, SPAN_3_COLUMNS, SPAN_4_COLUMNS, SPAN_5_COLUMNS, SPAN_6_COLUMNS, SPAN_7_COLUMNS, SPAN_9_COLUMNS, SPAN_2_ROWS }
  FormBuilder component(JComponent c, PanelConstraints... pc);
  FormBuilder label(String text, PanelConstraints... pc);
  FormBuilder label(JLabel label, PanelConstraints... pc);
  FormBuilder spacer(); FormBuilder spacer(int n); FormBuilder end(); FormBuilder end(int n);
  FormBuilder groupColumns(int... cols);

  /** Lays the form out on p. */
  void setOnPanel(JPanel p);

  /** The form on a new panel with a card border titled title. */
  JPanel getCardPanel(String title);

  /** The form on a new plain panel. */
  JPanel getRow();
}
