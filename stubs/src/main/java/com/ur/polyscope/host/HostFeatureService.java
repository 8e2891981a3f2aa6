// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.FeatureService;

import java.util.List;

import javax.vecmath.Matrix3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

/**
 * The installation's features: Base, the identity at the robot base, and Tool, the simulated
 * robot's flange pose with its TCP offset applied.
 */
public class HostFeatureService implements FeatureService {
  public static final String BASE = "Base";
  public static final String TOOL = "Tool";

  @Override
  public List<String> getFeatureNames() {
    return List.of(BASE, TOOL);
  }

  @Override
  public Pose6d getFeaturePose(String name) {
    if (BASE.equals(name)) {
      return new Pose6d();
    }
    if (!TOOL.equals(name)) {
      return null;
    }
    Pose6d flange = SimulatedRobot.get().getFlangePose();
    Pose6d tcp = SimulatedRobot.get().getTcpOffset();
    Quat4d q = quaternion(flange.getRot());
    Matrix3d r = new Matrix3d();
    r.set(q);
    Vector3d position = tcp.getPos();
    r.transform(position);
    position.add(flange.getPos());
    q.mul(quaternion(tcp.getRot()));
    if (q.w < 0) {
      q.negate();
    }
    double sine = Math.sqrt(q.x * q.x + q.y * q.y + q.z * q.z);
    double scale = sine < 1e-12 ? 0 : 2 * Math.atan2(sine, q.w) / sine;
    Pose6d pose = new Pose6d();
    pose.setPos(position);
    pose.setRot(new Vector3d(q.x * scale, q.y * scale, q.z * scale));
    return pose;
  }

  private static Quat4d quaternion(Vector3d v) {
    double angle = v.length();
    double s = angle < 1e-12 ? 0 : Math.sin(angle / 2) / angle;
    return new Quat4d(v.x * s, v.y * s, v.z * s, Math.cos(angle / 2));
  }
}
