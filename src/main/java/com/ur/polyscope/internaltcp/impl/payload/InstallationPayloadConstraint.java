package com.ur.polyscope.internaltcp.impl.payload;

public interface InstallationPayloadConstraint {}
