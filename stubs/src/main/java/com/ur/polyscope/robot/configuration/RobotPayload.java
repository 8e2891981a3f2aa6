// Stands in for the host GUI.
package com.ur.polyscope.robot.configuration;

/** The robot's rated payload. */
public interface RobotPayload {
  /** The hard limit (over it is an error) or the soft limit (over it is a warning). */
  com.ur.math.Weight getMaximumPayload(boolean isHardLimit);
}
