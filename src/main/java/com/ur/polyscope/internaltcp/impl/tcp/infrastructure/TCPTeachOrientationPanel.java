package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

public class TCPTeachOrientationPanel extends TCPTeachPanelBase { public TCPTeachOrientationPanel(TCPTeachCallback c, com.ur.polyscope.internaltcp.internal.TextResource t, com.ur.polyscope.move.legacy.PositionRequester p, com.ur.polyscope.geomfeature.FeatureService f) { } }
