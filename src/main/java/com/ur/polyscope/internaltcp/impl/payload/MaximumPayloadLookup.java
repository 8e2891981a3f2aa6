/*
 * Exposes the robot's maximum payload as a hard and a soft limit. It reads the payload description
 * once in the constructor and passes a flag to it on each query.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.math.Weight;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotPayload;

import javax.inject.Inject;

public class MaximumPayloadLookup {

	private RobotPayload robotPayload;

	@Inject
	public MaximumPayloadLookup(RobotConfigurationProvider robot) {
		robotPayload = robot.getRobotPayload();
	}

	public Weight getMaximumPayloadHardLimit() {
		return getMaximumPayload(true);
	}

	public Weight getMaximumPayloadSoftLimit() {
		return getMaximumPayload(false);
	}

	/**
	 * true selects the hard limit and false the soft limit. Both public getters route through here
	 * to the payload object captured at construction.
	 */
	private Weight getMaximumPayload(boolean isHardLimit) {
		return robotPayload.getMaximumPayload(isHardLimit);
	}
}
