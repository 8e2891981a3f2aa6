package com.ur.polyscope.internaltcp.domain;

import java.util.UUID;

public class TCPContributed extends com.ur.polyscope.internaltcp.core.TCP {
  public TCPContributed(UUID u, String n, com.ur.monitor.model.Pose6d p, com.ur.polyscope.installation.urcap.contributor.ContributorInfo c) { }
  public com.ur.polyscope.installation.urcap.contributor.ContributorInfo getContributorInfo() { return null; }
}
