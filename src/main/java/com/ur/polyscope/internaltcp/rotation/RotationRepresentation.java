package com.ur.polyscope.internaltcp.rotation;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * One way to write a rotation as three numbers (a rotation vector or roll-pitch-yaw, in radians or
 * degrees). It converts to and from a rotation matrix and holds the values currently shown.
 */
public interface RotationRepresentation {
  /** The kind of the three numbers: angles (roll-pitch-yaw) or a rotation vector, and the unit. */
  enum RotationType { ANGLES_DEGREES, VECTOR_DEGREES, ANGLES_RADIANS, VECTOR_RADIANS }

  RotationType getRotationType();

  /** These numbers for a rotation vector in radians, as a Pose6d stores it. */
  Vector3d computeRotation(Vector3d rotationVector);

  /**
   * These numbers for a rotation matrix. While conversion is allowed, the canonical form; otherwise
   * the equivalent form nearest to the held values.
   */
  Vector3d computeRotation(Matrix3d matrix);

  void setValues(Vector3d values);

  Vector3d getValues();

  /** The matrix of the held values. */
  Matrix3d getRotationMatrix();

  /** The matrix of the given numbers of this kind. */
  Matrix3d getRotationMatrix(Vector3d values);

  /** Whether a matrix may come back in canonical form rather than the form nearest the held values. */
  void setAllowConversion(boolean allowConversion);
}
