// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.injection.GuiceBuilder;

import javax.swing.JMenu;

/** The Robot menu: power the simulated robot on and off, and run or stop its program. */
public final class RobotMenu {
  private RobotMenu() {
  }

  public static JMenu create(GuiceBuilder builder) {
    return new JMenu("Robot");
  }
}
