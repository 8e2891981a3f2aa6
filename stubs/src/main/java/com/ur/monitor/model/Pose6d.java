// Stands in for the host GUI.
package com.ur.monitor.model;

import javax.vecmath.Vector3d;

public class Pose6d {
  public Pose6d() { } public Pose6d(double[] a) { }
  public double[] toArray() { return null; }
  public void set(Pose6d p) { } public void setPos(Vector3d v) { } public void setRot(Vector3d v) { }
  public Vector3d getPos() { return null; } public Vector3d getRot() { return null; }
  public double getX() { return 0; } public double getY() { return 0; } public double getZ() { return 0; }
  public double getRX() { return 0; } public double getRY() { return 0; } public double getRZ() { return 0; }
}
