// Stands in for the robot controller.
package com.ur.polyscope.host;

import com.ur.polyscope.controllerinterface.ControllerInterface;

/** The simulated robot: mode, program running, TCP offset, payload and centre of gravity, flange pose. */
@javax.inject.Singleton
public class SimulatedRobot implements ControllerInterface {
  @Override
  public void runScript(String script) {
    System.out.println(script);
  }
}
