// Stands in for the host GUI.
package com.ur.polyscope.robot.configuration;

public interface RobotPayload { com.ur.math.Weight getMaximumPayload(boolean isHardLimit); }
