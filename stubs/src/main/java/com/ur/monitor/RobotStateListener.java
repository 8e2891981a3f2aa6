// Stands in for the host GUI.
package com.ur.monitor;

/** Told each new robot state, through the event bus. */
public interface RobotStateListener { void updateRobotState(RobotState robotState); }
