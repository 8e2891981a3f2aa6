package com.ur.polyscope.internaltcp.rotation;

import com.ur.polyscope.internaltcp.internal.TextResource;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * The rotation vector in radians, as a Pose6d stores it: the axis scaled by the angle. Its
 * canonical form has an angle from 0 to pi; the other form turns the other way round the axis.
 */
public class RotationVectorRadRepresentation extends AbstractRotationRepresentation {
  private static final double TINY = 1e-12;
  private static TextResource injectedTextResource;

  /** Filled through requestStaticBinding in ServiceBinderImpl. */
  @Inject
  public static void setTextResource(TextResource textResource) {
    injectedTextResource = textResource;
  }

  /** Labelled by the injected text; for code that converts to the stored rotation vector itself. */
  public RotationVectorRadRepresentation() {
    this(injectedTextResource);
  }

  RotationVectorRadRepresentation(TextResource textResource) {
    this(RotationType.VECTOR_RADIANS, 1, textResource);
  }

  RotationVectorRadRepresentation(RotationType rotationType, double scale, TextResource textResource) {
    super(rotationType, scale, textResource);
  }

  /** A rotation vector is only rescaled, so the vector given is the one shown. */
  @Override
  public Vector3d computeRotation(Vector3d rotationVector) {
    Vector3d values = new Vector3d(rotationVector);
    values.scale(scale);
    return values;
  }

  @Override
  Matrix3d toMatrix(Vector3d radians) {
    return matrixOf(radians);
  }

  @Override
  List<Vector3d> forms(Matrix3d matrix, Vector3d near) {
    List<Vector3d> forms = new ArrayList<>();
    Vector3d canonical = vectorOf(matrix);
    forms.add(canonical);
    double angle = canonical.length();
    if (angle > TINY) {
      Vector3d other = new Vector3d(canonical);
      other.scale((angle - 2 * Math.PI) / angle);
      forms.add(other);
    }
    return forms;
  }

  @Override
  String label(TextResource textResource) {
    return textResource.rotationVectorRad();
  }

  /** The rotation matrix of a rotation vector in radians. */
  static Matrix3d matrixOf(Vector3d rotationVector) {
    Matrix3d matrix = new Matrix3d();
    double angle = rotationVector.length();
    if (angle < TINY) {
      matrix.setIdentity();
    } else {
      matrix.set(new AxisAngle4d(rotationVector.x / angle, rotationVector.y / angle, rotationVector.z / angle, angle));
    }
    return matrix;
  }

  /**
   * The rotation vector of a matrix, with an angle from 0 to pi. It goes through the unit quaternion,
   * taken from the largest diagonal term so that it stays exact near half turns.
   */
  static Vector3d vectorOf(Matrix3d m) {
    double trace = m.m00 + m.m11 + m.m22;
    double w;
    double x;
    double y;
    double z;
    if (trace > m.m00 && trace > m.m11 && trace > m.m22) {
      double s = 2 * Math.sqrt(1 + trace);
      w = s / 4; x = (m.m21 - m.m12) / s; y = (m.m02 - m.m20) / s; z = (m.m10 - m.m01) / s;
    } else if (m.m00 >= m.m11 && m.m00 >= m.m22) {
      double s = 2 * Math.sqrt(1 + m.m00 - m.m11 - m.m22);
      w = (m.m21 - m.m12) / s; x = s / 4; y = (m.m01 + m.m10) / s; z = (m.m02 + m.m20) / s;
    } else if (m.m11 >= m.m22) {
      double s = 2 * Math.sqrt(1 + m.m11 - m.m00 - m.m22);
      w = (m.m02 - m.m20) / s; x = (m.m01 + m.m10) / s; y = s / 4; z = (m.m12 + m.m21) / s;
    } else {
      double s = 2 * Math.sqrt(1 + m.m22 - m.m00 - m.m11);
      w = (m.m10 - m.m01) / s; x = (m.m02 + m.m20) / s; y = (m.m12 + m.m21) / s; z = s / 4;
    }
    Vector3d axis = new Vector3d(x, y, z);
    double sine = axis.length();
    if (sine < TINY) {
      return new Vector3d();
    }
    // q and -q are the same rotation; w >= 0 keeps the angle within 0..pi.
    double angle = 2 * Math.atan2(sine, Math.abs(w));
    axis.scale((w < 0 ? -angle : angle) / sine);
    return axis;
  }
}
