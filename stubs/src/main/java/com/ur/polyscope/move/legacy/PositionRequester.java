// Stands in for the host GUI.
package com.ur.polyscope.move.legacy;

import com.ur.monitor.model.Pose6d;

import java.util.function.Consumer;

/** Asks the user for a robot flange pose, as the host's move screen does. */
public interface PositionRequester {
  /**
   * Asks for the flange pose, starting from initial; hands the pose the user accepts to onPose,
   * and nothing when the user cancels.
   */
  void requestPose(String title, Pose6d initial, Consumer<Pose6d> onPose);
}
