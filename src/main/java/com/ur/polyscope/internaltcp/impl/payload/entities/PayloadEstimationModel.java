/*
 * Mutable state of one payload estimation: a fixed set of measurement slots filled by index, plus
 * the estimated payload, centre of gravity and a state telling whether the estimate is usable. An
 * empty slot is null, so progress is the count of non-null slots. clear resets everything without
 * changing the list size.
 */
package com.ur.polyscope.internaltcp.impl.payload.entities;

import com.ur.polyscope.internaltcp.internal.TextResource;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector3d;

public class PayloadEstimationModel {

	/**
	 * Size of the list the constructor creates. With that list, setMeasurement accepts indexes 0
	 * to 3; any other index makes List.set throw.
	 */
	private static final int MEASUREMENT_COUNT = 4;
	
	public static enum PayloadEstimationState
	{
		NOT_ENOUGH_POINTS,
		POINTS_NOT_DIVERSE,
		OK
	}

	private List<PayloadEstimationMeasurement> measurementList = new ArrayList<PayloadEstimationMeasurement>();
	private double payload;
	private Vector3d cog;
	private PayloadEstimationState state = PayloadEstimationState.NOT_ENOUGH_POINTS;

	public PayloadEstimationModel() {
		// Pre-filling with nulls gives the list its full size, so set(index) works before any
		// measurement exists.
		for (int i = 0; i < MEASUREMENT_COUNT; i++)
			measurementList.add(null);
	}

	public List<PayloadEstimationMeasurement> getMeasurementList() {
		return measurementList;
	}

	public void setMeasurementList(List<PayloadEstimationMeasurement> measurementList) {
		this.measurementList = measurementList;
	}

	public double getPayload() {
		return payload;
	}

	public void setPayload(double payload) {
		this.payload = payload;
	}

	public Vector3d getCog() {
		return cog;
	}

	public void setCog(Vector3d cog) {
		this.cog = cog;
	}

	public PayloadEstimationState getState() {
		return state;
	}

	public void setState(PayloadEstimationState state) {
		this.state = state;
	}
	
	public void setMeasurement(int index, PayloadEstimationMeasurement measurement) {
		measurementList.set(index, measurement);
	}
	
	public int getCompletedMeasurementCount() {
		int count = 0;
		for (PayloadEstimationMeasurement m : measurementList)
			if (m != null)
				count++;
		return count;
	}
	
	/**
	 * Maps each state to its localized text. A null state throws NullPointerException from the
	 * switch.
	 */
	public static String getPayloadEstimationStateString(PayloadEstimationState state, TextResource tr)
	{
		switch (state)
		{
		case NOT_ENOUGH_POINTS:
			return tr.MorePointsNeeded();
		case POINTS_NOT_DIVERSE:
			return tr.PointsNotSufficientlyDiverse();
		case OK:
			return tr.OK();
		}
		return "";
	}
	
	public void clear() {
		state = PayloadEstimationState.NOT_ENOUGH_POINTS;
		this.payload = 0;
		this.cog = null;
		// Slots are nulled rather than removed, so indexes stay valid and the completed count
		// drops to 0.
		for (int i = 0; i < measurementList.size(); i++)
			measurementList.set(i, null);
	}
	

}
