// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.visualizer;

import com.ur.monitor.model.Pose6d;

import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

/** Pose arithmetic for the 3D view. */
public class Pose6dTransformUtils {
  /**
   * The tool pose the robot would have with the target TCP offset instead of the active one:
   * tool * inverse(active) * target, that is the flange pose times the target offset.
   */
  public static Pose6d getPoseWithModifiedOffset(Pose6d tool, Pose6d active, Pose6d target) {
    Matrix4d flange = toMatrix(active);
    flange.invert();
    flange.mul(toMatrix(tool), flange);
    flange.mul(toMatrix(target));
    return toPose(flange);
  }

  /** The homogeneous transform of a pose (position in m, rotation vector in rad). */
  public static Matrix4d toMatrix(Pose6d pose) {
    Vector3d rot = pose.getRot();
    double angle = rot.length();
    AxisAngle4d axisAngle = angle < 1e-12 ? new AxisAngle4d(0, 0, 1, 0) : new AxisAngle4d(rot.x / angle, rot.y / angle, rot.z / angle, angle);
    Matrix4d m = new Matrix4d();
    m.set(axisAngle);
    m.setTranslation(pose.getPos());
    return m;
  }

  /** The pose of a homogeneous transform. */
  public static Pose6d toPose(Matrix4d m) {
    Quat4d q = new Quat4d();
    q.set(m);
    Vector3d rot = new Vector3d(q.x, q.y, q.z);
    double sin = rot.length();
    if (sin > 1e-12) {
      rot.scale(2 * Math.atan2(sin, q.w) / sin);
    }
    Vector3d pos = new Vector3d();
    m.get(pos);
    Pose6d pose = new Pose6d();
    pose.setPos(pos);
    pose.setRot(rot);
    return pose;
  }
}
