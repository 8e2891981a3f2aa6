package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import java.util.UUID;

public interface TCPFactory {
  TCP create(); TCP create(Pose6d p); TCP create(String n, Pose6d p); TCP create(String n, Pose6d p, ContributorInfo c);
  TCP create(UUID u, String n, Pose6d p, ContributorInfo c); TCP createUndefinedTcp(Pose6d p); TCP create(UUID u, String n, Pose6d p); void remove(TCP t);
}
