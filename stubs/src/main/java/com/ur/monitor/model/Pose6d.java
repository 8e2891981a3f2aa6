// Stands in for the host GUI.
package com.ur.monitor.model;

import java.util.Arrays;
import java.util.Locale;

import javax.vecmath.Vector3d;

/** A pose: position x, y, z in metres and a rotation vector rx, ry, rz in radians. */
public class Pose6d {
  private final double[] values = new double[6];

  public Pose6d() {
  }

  public Pose6d(double[] a) {
    System.arraycopy(a, 0, values, 0, 6);
  }

  public double[] toArray() {
    return values.clone();
  }

  public void set(Pose6d p) {
    System.arraycopy(p.values, 0, values, 0, 6);
  }

  public void setPos(Vector3d v) {
    values[0] = v.x;
    values[1] = v.y;
    values[2] = v.z;
  }

  public void setRot(Vector3d v) {
    values[3] = v.x;
    values[4] = v.y;
    values[5] = v.z;
  }

  public Vector3d getPos() {
    return new Vector3d(values[0], values[1], values[2]);
  }

  public Vector3d getRot() {
    return new Vector3d(values[3], values[4], values[5]);
  }

  public double getX() { return values[0]; }
  public double getY() { return values[1]; }
  public double getZ() { return values[2]; }
  public double getRX() { return values[3]; }
  public double getRY() { return values[4]; }
  public double getRZ() { return values[5]; }

  @Override
  public boolean equals(Object o) {
    return o instanceof Pose6d && Arrays.equals(values, ((Pose6d) o).values);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(values);
  }

  /** The pose as a script literal, p[x, y, z, rx, ry, rz]. */
  @Override
  public String toString() {
    StringBuilder b = new StringBuilder("p[");
    for (int i = 0; i < 6; i++) {
      b.append(i > 0 ? ", " : "").append(String.format(Locale.ROOT, "%.6f", values[i]).replaceAll("0+$", "").replaceAll("\\.$", ".0"));
    }
    return b.append("]").toString();
  }
}
