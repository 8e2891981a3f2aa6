// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.injection.GuiceBuilder;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;

/** The program: a move node and a set-TCP node with their views, and the Program menu. */
public final class ProgramScreen {
  private ProgramScreen() {
  }

  public static JComponent create(GuiceBuilder builder) {
    return new JPanel();
  }

  public static JMenu createMenu(GuiceBuilder builder, JFrame frame) {
    return new JMenu("Program");
  }
}
