/*
 * Implements TCPControllerRPC by handing each payload and TCP-force request to a fresh HMC object,
 * which works because HMC keeps its controller link in a static field, so a new instance needs no
 * setup. setRealRobotBlocking forwards to ControllerSocketSender.
 */
package com.ur.polyscope.internaltcp.impl;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.impl.payload.entities.PayloadEstimationResult;
import com.ur.polyscope.internaltcp.impl.tcp.entities.Wrench;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPControllerRPC;
import com.ur.polyscope.valueobjects.Weight;

public class ControllerRPC implements TCPControllerRPC {

    @Override
    public Weight getPayloadMass() {
        return new HMC().getPayloadMass();
    }

    @Override
    public Wrench getTCPForce(boolean payloadCompensation) {
        return new HMC().getTCPForce(payloadCompensation);
    }

    @Override
    public PayloadEstimationResult estimatePayload(Pose6d[] pose6ds, Wrench[] wrenches) {
        return new HMC().estimatePayload(pose6ds, wrenches);
    }

    public void setRealRobotBlocking() {
        ControllerSocketSender.setRealRobotBlocking();
    }
}
