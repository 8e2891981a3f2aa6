package com.ur.polyscope.internaltcp.rotation;

import com.ur.polyscope.internaltcp.internal.TextResource;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Roll, pitch and yaw in radians: turn by roll about X, then by pitch about Y, then by yaw about Z,
 * all about the fixed axes (R = Rz(yaw) Ry(pitch) Rx(roll)). The canonical form has the pitch
 * within -pi/2..pi/2 and the other angles within -pi..pi.
 */
public class RPYRadRepresentation extends AbstractRotationRepresentation {
  private static final double TINY = 1e-9;

  RPYRadRepresentation(TextResource textResource) {
    this(RotationType.ANGLES_RADIANS, 1, textResource);
  }

  RPYRadRepresentation(RotationType rotationType, double scale, TextResource textResource) {
    super(rotationType, scale, textResource);
  }

  @Override
  Matrix3d toMatrix(Vector3d rpy) {
    Matrix3d matrix = new Matrix3d();
    matrix.rotZ(rpy.z);
    Matrix3d turn = new Matrix3d();
    turn.rotY(rpy.y);
    matrix.mul(turn);
    turn.rotX(rpy.x);
    matrix.mul(turn);
    return matrix;
  }

  @Override
  List<Vector3d> forms(Matrix3d m, Vector3d near) {
    List<Vector3d> forms = new ArrayList<>();
    double pitch = Math.atan2(-m.m20, Math.hypot(m.m00, m.m10));
    if (Math.hypot(m.m00, m.m10) < TINY) {
      // Pitch of a quarter turn: only roll minus yaw (or plus, pointing down) counts; keep the yaw.
      double yaw = near == null ? 0 : near.z;
      double roll = Math.atan2(-m.m12, m.m11) + (pitch > 0 ? yaw : -yaw);
      forms.add(new Vector3d(roll, pitch, yaw));
    } else {
      double roll = Math.atan2(m.m21, m.m22);
      double yaw = Math.atan2(m.m10, m.m00);
      forms.add(new Vector3d(roll, pitch, yaw));
      forms.add(new Vector3d(roll + Math.PI, Math.PI - pitch, yaw + Math.PI));
    }
    for (Vector3d form : forms) {
      if (near != null) {
        form.set(closest(form.x, near.x), closest(form.y, near.y), closest(form.z, near.z));
      } else {
        form.set(closest(form.x, 0), form.y, closest(form.z, 0));
      }
    }
    return forms;
  }

  /** The angle plus the whole turns that bring it nearest the target. */
  private static double closest(double angle, double target) {
    return angle + 2 * Math.PI * Math.rint((target - angle) / (2 * Math.PI));
  }

  @Override
  String label(TextResource textResource) {
    return textResource.rpyRad();
  }
}
