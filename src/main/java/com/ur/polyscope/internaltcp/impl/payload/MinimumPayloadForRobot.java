package com.ur.polyscope.internaltcp.impl.payload;

public class MinimumPayloadForRobot implements InstallationPayloadConstraint {}
