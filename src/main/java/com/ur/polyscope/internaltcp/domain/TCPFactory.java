package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;

import java.util.UUID;

/**
 * Creates the TCPs of an installation. A TCP made with contributor info is a TCPContributed.
 */
public interface TCPFactory {

  /** A TCP with a zero offset and a unique default name. */
  TCP create();

  /** A TCP with the given offset and a unique default name. */
  TCP create(Pose6d offset);

  TCP create(String name, Pose6d offset);

  TCP create(String name, Pose6d offset, ContributorInfo contributorInfo);

  TCP create(UUID uuid, String name, Pose6d offset, ContributorInfo contributorInfo);

  /** The TCP that stands for an active offset that matches no TCP of the installation. */
  TCP createUndefinedTcp(Pose6d tcpOffset);

  TCP create(UUID uuid, String name, Pose6d offset);

  /** Releases what the factory holds for the TCP, such as its name. */
  void remove(TCP tcp);
}
