// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotPayload;

/** The robot's configuration: its rated payload. */
public class RobotConfiguration implements RobotConfigurationProvider {
  @Override
  public RobotPayload getRobotPayload() {
    return null;
  }
}
