package com.ur.polyscope.internaltcp.rotation;

import com.ur.polyscope.internaltcp.internal.TextResource;

/** The rotation vector in degrees: the one in radians, scaled. */
public class RotationVectorDegRepresentation extends RotationVectorRadRepresentation {
  RotationVectorDegRepresentation(TextResource textResource) {
    super(RotationType.VECTOR_DEGREES, DEGREES, textResource);
  }

  @Override
  String label(TextResource textResource) {
    return textResource.rotationVectorDeg();
  }
}
