// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.injection.GuiceBuilder;
import com.ur.swing.StackFlipManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The initialize screen: the plug-in's footer (G5) or views (G3) for the robot's active payload and TCP. */
public final class InitializeScreen {
  private InitializeScreen() {
  }

  public static JComponent create(GuiceBuilder builder, StackFlipManager flipManager) {
    return new JPanel();
  }
}
