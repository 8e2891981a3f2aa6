// Stands in for the host GUI.
package com.ur.swing;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public interface FormBuilder {
  enum PanelConstraints { SPAN_2_COLUMNS, SPAN_3_COLUMNS, SPAN_4_COLUMNS, SPAN_5_COLUMNS, SPAN_6_COLUMNS, SPAN_7_COLUMNS, SPAN_9_COLUMNS, SPAN_2_ROWS }
  FormBuilder component(JComponent c, PanelConstraints... pc);
  FormBuilder label(String text, PanelConstraints... pc);
  FormBuilder label(JLabel label, PanelConstraints... pc);
  FormBuilder spacer(); FormBuilder spacer(int n); FormBuilder end(); FormBuilder end(int n);
  FormBuilder groupColumns(int... cols);
  void setOnPanel(JPanel p); JPanel getCardPanel(String title); JPanel getRow();
}
