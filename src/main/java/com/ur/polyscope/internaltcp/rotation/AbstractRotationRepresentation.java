package com.ur.polyscope.internaltcp.rotation;

import com.ur.polyscope.internaltcp.internal.TextResource;

import java.util.List;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * What the representations share: the held values, the unit (a scale from radians) and the choice
 * between the canonical and the nearest equivalent form. Subclasses do the radian maths.
 */
abstract class AbstractRotationRepresentation implements RotationRepresentation {
  static final double DEGREES = 180.0 / Math.PI;
  private static final double TINY = 1e-12;

  private final RotationType rotationType;
  final double scale;
  protected final TextResource textResource;
  private final Vector3d values = new Vector3d();
  private boolean allowConversion = true;

  AbstractRotationRepresentation(RotationType rotationType, double scale, TextResource textResource) {
    this.rotationType = rotationType;
    this.scale = scale;
    this.textResource = textResource;
  }

  /** The matrix of radian values of this kind. */
  abstract Matrix3d toMatrix(Vector3d radians);

  /**
   * Every radian form of this kind for the matrix, the canonical one first. Near is the held form
   * to stay close to, or null when the canonical form is wanted.
   */
  abstract List<Vector3d> forms(Matrix3d matrix, Vector3d near);

  /** The label in the rotation units combo. */
  abstract String label(TextResource textResource);

  @Override
  public RotationType getRotationType() {
    return rotationType;
  }

  @Override
  public Vector3d computeRotation(Vector3d rotationVector) {
    return computeRotation(RotationVectorRadRepresentation.matrixOf(rotationVector));
  }

  @Override
  public Vector3d computeRotation(Matrix3d matrix) {
    Vector3d near = new Vector3d(values);
    near.scale(1 / scale);
    Vector3d best = null;
    double bestDistance = Double.MAX_VALUE;
    for (Vector3d form : forms(matrix, allowConversion ? null : near)) {
      Vector3d d = new Vector3d(form);
      d.sub(near);
      if (best == null || !allowConversion && d.length() < bestDistance) {
        best = form;
        bestDistance = d.length();
      }
    }
    // Round-off below TINY is zero, so a zero angle shows as 0.00 rather than -0.00.
    best.set(clean(best.x * scale), clean(best.y * scale), clean(best.z * scale));
    return best;
  }

  private static double clean(double value) {
    return Math.abs(value) < TINY ? 0 : value;
  }

  @Override
  public void setValues(Vector3d values) {
    this.values.set(values);
  }

  @Override
  public Vector3d getValues() {
    return new Vector3d(values);
  }

  @Override
  public Matrix3d getRotationMatrix() {
    return getRotationMatrix(values);
  }

  @Override
  public Matrix3d getRotationMatrix(Vector3d values) {
    Vector3d radians = new Vector3d(values);
    radians.scale(1 / scale);
    return toMatrix(radians);
  }

  @Override
  public void setAllowConversion(boolean allowConversion) {
    this.allowConversion = allowConversion;
  }

  @Override
  public String toString() {
    return textResource == null ? rotationType.name() : label(textResource);
  }
}
