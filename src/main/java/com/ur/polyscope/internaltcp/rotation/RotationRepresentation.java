package com.ur.polyscope.internaltcp.rotation;

public interface RotationRepresentation {
  enum RotationType { ANGLES_DEGREES, VECTOR_DEGREES  }
  RotationType getRotationType(); javax.vecmath.Vector3d computeRotation(javax.vecmath.Vector3d v); javax.vecmath.Vector3d computeRotation(javax.vecmath.Matrix3d m);
  void setValues(javax.vecmath.Vector3d v); javax.vecmath.Vector3d getValues(); javax.vecmath.Matrix3d getRotationMatrix(); javax.vecmath.Matrix3d getRotationMatrix(javax.vecmath.Vector3d v); void setAllowConversion(boolean b);
}
