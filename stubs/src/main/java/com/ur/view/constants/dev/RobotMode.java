// Stands in for the host GUI.
package com.ur.view.constants.dev;

/** The robot's mode as the controller reports it. */
public enum RobotMode { NO_CONTROLLER, POWER_OFF, RUNNING }
