// Stands in for the host GUI.
package com.ur.monitor.model;

public class JointPositionVector {}
