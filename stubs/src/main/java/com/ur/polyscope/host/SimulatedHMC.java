// Stands in for the robot controller.
package com.ur.polyscope.host;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.synchroneous.HMCInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCResponse;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

/**
 * The controller's synchronous HMC channel, answered from the simulated robot. Replies are
 * big-endian doubles and one-byte booleans. The force sensor feels the gravity of the robot's
 * payload (mass and centre of gravity, in the flange frame) and nothing else.
 */
public class SimulatedHMC implements HMCInterface {
  static final double G = 9.81;
  /** Poses count as diverse when two of them see gravity from directions this far apart (rad). */
  static final double MIN_DIVERSITY = Math.toRadians(10);
  private static final Pattern POSE = Pattern.compile("p\\[([^\\]]*)\\]");
  private static final Pattern ARRAY = Pattern.compile("(?<!p)\\[([^\\]]*)\\]");

  @Override
  public HMCResponse sendHMCMessageAndWait(String m) {
    return sendHMCMessageAndWait(m, 0);
  }

  @Override
  public HMCResponse sendHMCMessageAndWait(String m, int waitTime) {
    SimulatedRobot robot = SimulatedRobot.get();
    ByteBuffer reply;
    if (m.equals("get_payload_mass()")) {
      reply = ByteBuffer.allocate(8).putDouble(robot.getPayloadMass());
    } else if (m.startsWith("get_tcp_force(")) {
      double mass = m.contains("True") ? 0 : robot.getPayloadMass();
      Matrix4d tool = Pose6dTransformUtils.toMatrix(robot.getFlangePose());
      Matrix4d offset = Pose6dTransformUtils.toMatrix(robot.getTcpOffset());
      tool.mul(offset);
      // The gravity force and its torque about the TCP, both in the tool frame.
      Vector3d force = rotateBack(tool, new Vector3d(0, 0, -mass * G));
      Vector3d cog = robot.getPayloadCog();
      cog.sub(translation(offset));
      Vector3d torque = new Vector3d();
      torque.cross(rotateBack(offset, cog), force);
      reply = ByteBuffer.allocate(48);
      for (double v : new double[] {force.x, force.y, force.z, torque.x, torque.y, torque.z}) {
        reply.putDouble(v);
      }
    } else if (m.startsWith("estimate_payload(")) {
      reply = estimate(m, Pose6dTransformUtils.toMatrix(robot.getTcpOffset()));
    } else {
      return null;
    }
    byte[] data = reply == null ? null : reply.array();
    return data == null ? null : () -> data;
  }

  /**
   * estimate_payload(poses..., wrenches...): the flange poses, and the wrenches measured there in
   * the tool frame. The mass comes from the mean force magnitude; the centre of gravity c from the
   * torques by least squares on torque = c x force; invalid when the poses are not diverse.
   */
  private static ByteBuffer estimate(String m, Matrix4d offset) {
    List<double[]> poses = numbers(POSE.matcher(m));
    List<double[]> wrenches = numbers(ARRAY.matcher(m));
    if (poses.isEmpty() || poses.size() != wrenches.size()) {
      return null;
    }
    List<Vector3d> down = new ArrayList<>();
    double mass = 0;
    Matrix3d normal = new Matrix3d();
    Vector3d rhs = new Vector3d();
    for (int i = 0; i < poses.size(); i++) {
      down.add(rotateBack(Pose6dTransformUtils.toMatrix(new Pose6d(poses.get(i))), new Vector3d(0, 0, -1)));
      double[] w = wrenches.get(i);
      // Force and torque about the flange, in the flange frame.
      Vector3d f = rotate(offset, new Vector3d(w[0], w[1], w[2]));
      Vector3d t = rotate(offset, new Vector3d(w[3], w[4], w[5]));
      Vector3d lever = new Vector3d();
      lever.cross(translation(offset), f);
      t.add(lever);
      mass += f.length() / G / poses.size();
      // Normal equations: sum(|f|^2 I - f f^T) c = sum(f x t).
      Matrix3d ff = new Matrix3d(f.x * f.x, f.x * f.y, f.x * f.z, f.y * f.x, f.y * f.y, f.y * f.z, f.z * f.x, f.z * f.y, f.z * f.z);
      Matrix3d term = new Matrix3d();
      term.setIdentity();
      term.mul(f.lengthSquared());
      term.sub(ff);
      normal.add(term);
      Vector3d ft = new Vector3d();
      ft.cross(f, t);
      rhs.add(ft);
    }
    double spread = 0;
    for (Vector3d a : down) {
      for (Vector3d b : down) {
        spread = Math.max(spread, a.angle(b));
      }
    }
    Vector3d cog = new Vector3d();
    if (Math.abs(normal.determinant()) > 1e-9) {
      normal.invert();
      normal.transform(rhs, cog);
    }
    return ByteBuffer.allocate(33).put((byte) (spread >= MIN_DIVERSITY ? 1 : 0))
        .putDouble(mass).putDouble(cog.x).putDouble(cog.y).putDouble(cog.z);
  }

  private static List<double[]> numbers(Matcher matcher) {
    List<double[]> result = new ArrayList<>();
    while (matcher.find()) {
      String[] parts = matcher.group(1).split(",");
      double[] values = new double[6];
      for (int i = 0; i < 6 && i < parts.length; i++) {
        values[i] = Double.parseDouble(parts[i].trim());
      }
      result.add(values);
    }
    return result;
  }

  private static Vector3d translation(Matrix4d m) {
    Vector3d v = new Vector3d();
    m.get(v);
    return v;
  }

  private static Vector3d rotate(Matrix4d m, Vector3d v) {
    Matrix3d r = new Matrix3d();
    m.getRotationScale(r);
    r.transform(v);
    return v;
  }

  /** The vector v of the base frame, in the frame of m. */
  private static Vector3d rotateBack(Matrix4d m, Vector3d v) {
    Matrix3d r = new Matrix3d();
    m.getRotationScale(r);
    r.transpose();
    r.transform(v);
    return v;
  }
}
