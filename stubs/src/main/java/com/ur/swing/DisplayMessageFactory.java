// Stands in for the host GUI.
package com.ur.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/** Message dialogs; without a display the message goes to standard error. */
public class DisplayMessageFactory {
  public static void warn(Component c, String m) {
    show(c, m, "Warning", JOptionPane.WARNING_MESSAGE);
  }

  public static void inform(Component c, String m) {
    show(c, m, "Information", JOptionPane.INFORMATION_MESSAGE);
  }

  private static void show(Component c, String m, String title, int type) {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(title.toUpperCase() + " " + m);
    } else {
      JOptionPane.showMessageDialog(c, m, title, type);
    }
  }
}
