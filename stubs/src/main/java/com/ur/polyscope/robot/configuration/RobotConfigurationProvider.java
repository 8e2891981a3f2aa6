// Stands in for the host GUI.
package com.ur.polyscope.robot.configuration;

/** The configuration of the robot arm. */
public interface RobotConfigurationProvider {
  RobotPayload getRobotPayload();
}
