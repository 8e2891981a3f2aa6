// Stands in for the host GUI.
package com.ur.monitor.model;

public interface Arm {
  JointPositionVector getActualJointsPosition();
  Tool getTool();
  interface Tool { CartesianInfo getCartesianInfo(); }
  interface CartesianInfo { Pose6d getTool(); Pose6d getTcpOffset(); }
}
