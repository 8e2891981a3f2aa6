// Stands in for the host GUI.
package com.ur.monitor;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.view.constants.dev.RobotMode;

/** A snapshot of the robot as the controller reports it. */
public class RobotState {
  public boolean programRunning; public Pose6d tcpOffset; public RobotMode robotMode;

  /** The simulated robot's state now. */
  public static RobotState getLatestRobotState() {
    SimulatedRobot robot = SimulatedRobot.get();
    RobotState state = new RobotState();
    state.programRunning = robot.isProgramRunning();
    state.tcpOffset = robot.getTcpOffset();
    state.robotMode = robot.getMode();
    return state;
  }
}
