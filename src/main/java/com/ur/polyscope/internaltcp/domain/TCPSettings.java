/*
 * Installation component contract for a set of TCPs: adding and removing them, looking them up by
 * name, UUID or origin, choosing the selected or active TCP, and holding the payload and center of
 * gravity. It also contributes preamble script.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.scriptwriter.PreambleScript;

import java.util.List;
import java.util.UUID;

import javax.vecmath.Vector3d;

public interface TCPSettings extends InstallationComponent, PreambleScript {
    /**
     * Per-axis limits on the TCP position offset; TCPServiceImpl.isValid accepts X, Y and Z only
     * within plus or minus these values.
     */
    public static final double MAX_TCP_LENGTH_X = 0.5;
    public static final double MAX_TCP_LENGTH_Y = 0.5;
    public static final double MAX_TCP_LENGTH_Z = 0.5;
    public static final double TOOL_MAX_SPEED = 3.0;
    public static final double TOOL_MAX_ACCEL = 150.0;

    void addTCP(TCP tcp);

    TCP addNewTCP();

    TCP addNewTCP(String name, Pose6d pose);

    TCP addNewTCP(String name, Pose6d pose, ContributorInfo contributorInfo);

    TCP addNewTCP(Pose6d pose);
    
    void removeTCP(TCP tcp);

    List<TCPContributed> getContributedTCPs();
    
    List<TCP> getUserDefinedTCPs();

    /**
     * Returns the core TCP type, whereas getSelectedTCP returns the public tcp interface type;
     * TCPServiceImpl compares this one by identity.
     */
    TCP getSelectedTCP_Old();
    
    boolean selectTCP(String name);
    
    TCP getActiveTCP();

    TCP getTCPByName(String name);

    List<TCP> getAllTCPs();

    DomainComponent getPayload();

    void setPayload(DomainComponent component);

    boolean setToolPayload(double payload);

    double getToolPayload();

    boolean isToolPayloadSet();

    Vector3d getCenterOfGravity();

    boolean setCenterOfGravity(Vector3d centerOfGravity);

    TCP getTCPByUUID(UUID uuid);

    com.ur.polyscope.tcp.TCP getSelectedTCP(); 
}
