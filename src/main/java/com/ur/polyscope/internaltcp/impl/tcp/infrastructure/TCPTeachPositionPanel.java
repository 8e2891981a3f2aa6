package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

public class TCPTeachPositionPanel extends TCPTeachPanelBase { public TCPTeachPositionPanel(TCPTeachCallback c, com.ur.polyscope.internaltcp.internal.TextResource t, com.ur.polyscope.move.legacy.PositionRequester p) { } }
