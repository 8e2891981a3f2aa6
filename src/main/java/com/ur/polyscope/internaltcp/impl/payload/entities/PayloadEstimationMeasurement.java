/*
 * Holds one payload-estimation sample: the pose, joint positions and wrench captured together. All
 * three are set by the constructor and only read afterwards.
 */
package com.ur.polyscope.internaltcp.impl.payload.entities;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.impl.tcp.entities.Wrench;

public class PayloadEstimationMeasurement {

	private final Pose6d pose;
	private final JointPositionVector jointPositionVector;
	private final Wrench wrench;

	public PayloadEstimationMeasurement(Pose6d pose, JointPositionVector jointPositionVector, Wrench wrench) {
		this.pose = pose;
		this.jointPositionVector = jointPositionVector;
		this.wrench = wrench;
	}

	public Pose6d getPose() {
		return pose;
	}

	public JointPositionVector getJointPositionVector() {
		return jointPositionVector;
	}

	public Wrench getWrench() {
		return wrench;
	}

}
