/*
 * Remote calls to the controller for TCP data: reading the payload mass, reading the TCP force
 * with or without payload compensation, and estimating the payload from arrays of poses and
 * wrenches.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.impl.payload.entities.PayloadEstimationResult;
import com.ur.polyscope.internaltcp.impl.tcp.entities.Wrench;
import com.ur.polyscope.valueobjects.Weight;

public interface TCPControllerRPC {
  Weight getPayloadMass();

  Wrench getTCPForce(boolean payloadCompensation);

  PayloadEstimationResult estimatePayload(Pose6d[] pose6ds, Wrench[] wrenches);
}
