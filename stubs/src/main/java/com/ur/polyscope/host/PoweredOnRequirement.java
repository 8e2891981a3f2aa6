// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.viewfacade.monitor.PoweredOnRobotRequirement;
import com.ur.swing.DisplayMessageFactory;
import com.ur.view.constants.dev.RobotMode;

/** Checks that the simulated robot is powered on, and says so when it is not. */
public class PoweredOnRequirement implements PoweredOnRobotRequirement {
  @Override
  public boolean checkAndNotify() {
    if (SimulatedRobot.get().getMode() == RobotMode.RUNNING) {
      return true;
    }
    DisplayMessageFactory.warn(null, "The robot must be powered on first (Robot menu).");
    return false;
  }
}
