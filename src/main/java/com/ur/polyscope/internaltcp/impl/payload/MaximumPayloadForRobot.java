package com.ur.polyscope.internaltcp.impl.payload;

public class MaximumPayloadForRobot implements PayloadConstraint, InstallationPayloadConstraint {}
