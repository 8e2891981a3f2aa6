// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.viewfacade.monitor.PoweredOnRobotRequirement;

/** Checks that the simulated robot is powered on. */
public class PoweredOnRequirement implements PoweredOnRobotRequirement {
  @Override
  public boolean checkAndNotify() {
    return true;
  }
}
