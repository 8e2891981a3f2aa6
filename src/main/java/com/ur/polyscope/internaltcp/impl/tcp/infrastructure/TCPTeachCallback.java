package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.CardPanel;

import javax.vecmath.Vector3d;

/**
 * Receives the results of the TCP teach panels.
 */
public interface TCPTeachCallback {

  /** The taught position, in metres. */
  void setPositionOffset(Vector3d calculatedOffset);

  /** The taught orientation, as a rotation vector in radians. */
  void setOrientationOffset(Vector3d calculatedOffset);

  /** The teach has ended, whether it was set or cancelled. */
  void teachComplete();

  /** The card that shows the teach panels. */
  CardPanel getTeachCallbackCardPanel();
}
