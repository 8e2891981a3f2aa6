// Stands in for the host GUI.
package com.ur.swing;

import com.ur.swing.g5.CardBorder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The host's FormBuilder on a GridBagLayout; columns are at least 24 px wide, gap rows 12 px. */
public class GridFormBuilder implements FormBuilder {
  private static final int MIN_COLUMN_WIDTH = 24;
  private static final int GAP_ROW_HEIGHT = 12;
  private final List<GridBagConstraints> cells = new ArrayList<>();
  private final List<Component> components = new ArrayList<>();
  private final List<int[]> groups = new ArrayList<>();
  private int row;
  private int column;
  private int columns;

  @Override
  public FormBuilder component(JComponent c, PanelConstraints... pc) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = column;
    gbc.gridy = row;
    for (PanelConstraints constraint : pc) {
      if (constraint == PanelConstraints.SPAN_2_ROWS) {
        gbc.gridheight = 2;
      } else {
        gbc.gridwidth = Integer.parseInt(constraint.name().replaceAll("\\D", ""));
      }
    }
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(3, 3, 3, 3);
    cells.add(gbc);
    components.add(c);
    column += gbc.gridwidth;
    columns = Math.max(columns, column);
    return this;
  }

  @Override
  public FormBuilder label(String text, PanelConstraints... pc) {
    return label(new JLabel(text), pc);
  }

  @Override
  public FormBuilder label(JLabel label, PanelConstraints... pc) {
    return component(label, pc);
  }

  @Override
  public FormBuilder spacer() {
    return spacer(1);
  }

  @Override
  public FormBuilder spacer(int n) {
    column += n;
    columns = Math.max(columns, column);
    return this;
  }

  @Override
  public FormBuilder end() {
    row++;
    column = 0;
    return this;
  }

  @Override
  public FormBuilder end(int n) {
    for (int i = 0; i < n; i++) {
      end();
    }
    return this;
  }

  @Override
  public FormBuilder groupColumns(int... cols) {
    groups.add(cols);
    return this;
  }

  @Override
  public void setOnPanel(JPanel p) {
    GridBagLayout layout = new GridBagLayout();
    int rows = row + (column > 0 ? 1 : 0);
    layout.columnWidths = new int[columns + 1];
    Arrays.fill(layout.columnWidths, MIN_COLUMN_WIDTH);
    layout.rowHeights = new int[rows + 1];
    Arrays.fill(layout.rowHeights, GAP_ROW_HEIGHT);
    for (int[] group : groups) {
      int width = MIN_COLUMN_WIDTH;
      for (int i = 0; i < cells.size(); i++) {
        if (cells.get(i).gridwidth == 1 && contains(group, cells.get(i).gridx)) {
          width = Math.max(width, components.get(i).getPreferredSize().width + 6);
        }
      }
      for (int col : group) {
        if (col < columns) {
          layout.columnWidths[col] = width;
        }
      }
    }
    p.setLayout(layout);
    for (int i = 0; i < cells.size(); i++) {
      p.add(components.get(i), cells.get(i));
    }
    // Fillers in the last column and row take the extra space, so the form keeps to the top left.
    GridBagConstraints rest = new GridBagConstraints();
    rest.gridx = columns;
    rest.gridy = rows;
    rest.weightx = 1;
    rest.weighty = 1;
    p.add(Box.createGlue(), rest);
  }

  private static boolean contains(int[] group, int column) {
    return Arrays.stream(group).anyMatch(c -> c == column);
  }

  @Override
  public JPanel getCardPanel(String title) {
    JPanel panel = getRow();
    panel.setBorder(new CardBorder(title));
    return panel;
  }

  @Override
  public JPanel getRow() {
    JPanel panel = new JPanel();
    setOnPanel(panel);
    return panel;
  }
}
