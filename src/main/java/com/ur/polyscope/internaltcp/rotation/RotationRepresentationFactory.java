package com.ur.polyscope.internaltcp.rotation;

import com.ur.polyscope.internaltcp.internal.TextResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/** Makes the rotation units a user can choose between. */
public class RotationRepresentationFactory {
  private static TextResource textResource;

  /** Filled through requestStaticBinding in ServiceBinderImpl; labels the representations. */
  @Inject
  public static void setTextResource(TextResource textResource) {
    RotationRepresentationFactory.textResource = textResource;
  }

  /**
   * New instances on each call, the rotation vector in radians first (as Pose6d stores it), then
   * the rotation vector in degrees, roll-pitch-yaw in radians and in degrees.
   */
  public static List<RotationRepresentation> createAll() {
    return new ArrayList<>(Arrays.asList(
        new RotationVectorRadRepresentation(textResource),
        new RotationVectorDegRepresentation(textResource),
        new RPYRadRepresentation(textResource),
        new RPYDegRepresentation(textResource)));
  }
}
