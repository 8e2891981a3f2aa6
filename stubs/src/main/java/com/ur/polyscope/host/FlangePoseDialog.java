// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;

import java.util.function.Consumer;

/** Asks the user for a robot flange pose. */
public class FlangePoseDialog implements PositionRequester, MoveRequester {
  @Override
  public void requestPose(String title, Pose6d initial, Consumer<Pose6d> onPose) {
  }
}
