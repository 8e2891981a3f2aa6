package com.ur.polyscope.internaltcp.rotation;

import com.ur.polyscope.internaltcp.internal.TextResource;

/** Roll, pitch and yaw in degrees: the ones in radians, scaled. */
public class RPYDegRepresentation extends RPYRadRepresentation {
  RPYDegRepresentation(TextResource textResource) {
    super(RotationType.ANGLES_DEGREES, DEGREES, textResource);
  }

  @Override
  String label(TextResource textResource) {
    return textResource.rpyDeg();
  }
}
