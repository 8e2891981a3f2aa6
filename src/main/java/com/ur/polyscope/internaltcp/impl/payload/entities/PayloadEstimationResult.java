/*
 * Carries the outcome of one payload estimation: a success flag with the payload and centre of
 * gravity, all fixed by the constructor.
 */
package com.ur.polyscope.internaltcp.impl.payload.entities;

import javax.vecmath.Vector3d;

public class PayloadEstimationResult {

	// if estimation failed, then values cannot be used!
	private boolean estimated;
	private double payload;
	private Vector3d cog;

	public PayloadEstimationResult(boolean estimated, double payload, Vector3d cog) {
		this.estimated = estimated;
		this.payload = payload;
		this.cog = cog;
	}

	public boolean isEstimated() {
		return estimated;
	}

	public double getPayload() {
		return payload;
	}

	public Vector3d getCog() {
		return cog;
	}

}
