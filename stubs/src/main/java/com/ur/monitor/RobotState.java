// Stands in for the host GUI.
package com.ur.monitor;

import com.ur.monitor.model.Pose6d;
import com.ur.view.constants.dev.RobotMode;

public class RobotState {
  public boolean programRunning; public Pose6d tcpOffset; public RobotMode robotMode;
  public static RobotState getLatestRobotState() { return null; }
}
