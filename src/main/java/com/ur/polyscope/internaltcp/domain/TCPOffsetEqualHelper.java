package com.ur.polyscope.internaltcp.domain;

public class TCPOffsetEqualHelper { public static boolean equalInEpsilon(com.ur.monitor.model.Pose6d a, com.ur.monitor.model.Pose6d b) { return false; } }
