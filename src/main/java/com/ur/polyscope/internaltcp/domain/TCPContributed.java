package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;

import java.util.UUID;

/**
 * A TCP contributed by another plug-in through the TCPService. It carries who contributed it, is
 * listed under its owner's heading and is read-only on the TCP screen.
 */
public class TCPContributed extends TCP {
    private final ContributorInfo contributorInfo;

    public TCPContributed(UUID uuid, String name, Pose6d offset, ContributorInfo contributorInfo) {
        super(uuid, name, offset);
        this.contributorInfo = contributorInfo;
    }

    public ContributorInfo getContributorInfo() {
        return contributorInfo;
    }
}
