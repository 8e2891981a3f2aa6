// Stands in for the host GUI.
package com.ur.polyscope.robot.configuration;

public interface RobotConfigurationProvider { RobotPayload getRobotPayload(); }
