// Stands in for the host GUI.
package com.ur.monitor;

public interface RobotStateListener { void updateRobotState(RobotState robotState); }
