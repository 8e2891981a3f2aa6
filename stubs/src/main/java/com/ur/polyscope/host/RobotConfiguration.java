// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.math.Weight;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotPayload;

/**
 * The robot's configuration: its rated payload in kg, the hard limit from the system property
 * robot.payload.hard (default 5) and the soft limit from robot.payload.soft (default 4.5), read at
 * each look-up.
 */
public class RobotConfiguration implements RobotConfigurationProvider {
  @Override
  public RobotPayload getRobotPayload() {
    return hard -> new Weight(hard
        ? Double.parseDouble(System.getProperty("robot.payload.hard", "5"))
        : Double.parseDouble(System.getProperty("robot.payload.soft", "4.5")));
  }
}
