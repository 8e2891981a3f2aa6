package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

public interface TCPTeachCallback {
  void setPositionOffset(javax.vecmath.Vector3d v); void setOrientationOffset(javax.vecmath.Vector3d v); void teachComplete(); com.ur.swing.CardPanel getTeachCallbackCardPanel();
}
