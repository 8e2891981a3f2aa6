// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.injection.GuiceBuilder;

import javax.swing.JFrame;
import javax.swing.JMenu;

/** The File menu: new, open and save installation. */
public final class InstallationMenu {
  private InstallationMenu() {
  }

  public static JMenu create(GuiceBuilder builder, JFrame frame) {
    return new JMenu("File");
  }
}
