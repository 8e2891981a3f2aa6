// Stands in for the host GUI.
package com.ur.view.constants.dev;

public enum RobotMode { NO_CONTROLLER }
