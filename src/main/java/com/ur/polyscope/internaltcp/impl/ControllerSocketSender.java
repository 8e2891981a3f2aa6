package com.ur.polyscope.internaltcp.impl;

public class ControllerSocketSender {
  public static void setRealRobotBlocking() { } public static String toControllerBoolean(boolean b) { return null; }
  public static void sendSetToolPayload(double d) { } public static void sendSetToolPayload(double d, javax.vecmath.Vector3d v) { }
  public static String set_TCP_transform(com.ur.monitor.model.Pose6d p) { return null; }
}
