/*
 * Payload value stored in the installation: a weight and an optional centre of gravity, where null
 * means none is set. Fields are final, and the setters return a new instance only when the value
 * actually differs; otherwise they return the same object. Equality compares the weight and each
 * coordinate within a small absolute tolerance. When written to script, the component emits
 * set_payload with or without the centre of gravity, depending on whether one is set.
 */
package com.ur.polyscope.internaltcp.impl.payload.entities;

import com.ur.injection.HasKey;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Weight;

import javax.vecmath.Vector3d;

/**
 * Domain payload model entity.
 */
@HasKey("installation-payload")
public class InstallationPayloadComponent implements DomainComponent
{
	/**
	 * Absolute tolerance used by equals. Weights 1.0 and 1.000005 count as equal (difference
	 * 0.000005), but 1.0 and 1.00002 do not.
	 */
	private static final double EPSILON = 0.00001;
	private final Weight weight;
	private final Vector3d cog;

	public InstallationPayloadComponent()
	{
		// The default is a zero weight in SI units with no centre of gravity, so script output
		// uses the weight-only form.
		this(Weight.from(0.0, Weight.Unit.SI), null);
	}

	public InstallationPayloadComponent(Weight weight, Vector3d centerOfGravity)
	{
		this.weight = weight;
		this.cog = centerOfGravity;
	}

	public Weight payload()
	{
		return weight;
	}

	public boolean useCenterOfGravity()
	{
		if (this.cog != null)
			return true;
		return false;
	}

	public Vector3d centerOfGravity()
	{
		return cog;
	}

	@Override
	public boolean isEnabled()
	{
		return true;
	}

	@Override
	public boolean isDefined()
	{
		return true;
	}

	@Override
	public void writeScript(ScriptWriter scriptWriter)
	{
		// A null centre of gravity chooses the single-argument set_payload overload.
		if (cog != null)
			scriptWriter.set_payload(weight.asDouble(), cog);
		else
			scriptWriter.set_payload(weight.asDouble());
	}

	@Override
	public String asValue()
	{
		return null;
	}

	public InstallationPayloadComponent setCenterOfGravity(Vector3d centerOfGravity)
	{
		// An unchanged value returns this, so a no-op edit keeps object identity.
		if (EqualsUtil.equals(cog, centerOfGravity))
		{
			return this;
		}
		return new InstallationPayloadComponent(weight, centerOfGravity);
	}

	public DomainComponent setPayloadFromDouble(double toolPayload)
	{
		Weight newWeight = Weight.from(toolPayload, Weight.Unit.SI);
		// Only a different weight creates a new instance; the existing centre of gravity is
		// carried over unchanged.
		if (!EqualsUtil.equals(newWeight, weight))
			return new InstallationPayloadComponent(newWeight, cog);
		return this;
	}

	public double getSiWeight()
	{
		return this.weight.getIn(Weight.Unit.SI);
	}

	@Override
	public boolean equals(Object obj)
	{
		// An exact class match rather than instanceof means a subclass instance never equals this
		// one.
		if ((obj != null) && obj.getClass().equals(InstallationPayloadComponent.class))
		{
			InstallationPayloadComponent other = (InstallationPayloadComponent)obj;
			if (!(equalsWithEpsilon(weight.asDouble(), other.weight.asDouble())))
				return false;
			if (!equals(cog, other.cog))
				return false;
			return true;
		}
		else
			return false;
	}

	/**
	 * Two nulls are equal and exactly one null is unequal. Otherwise each of x, y and z must lie
	 * within EPSILON.
	 */
	private boolean equals(Vector3d a, Vector3d b)
	{
		if (a == b)
			return true;
		else if ((a == null) || (b == null))
			return false;
		else if (!(equalsWithEpsilon(a.x,b.x) && equalsWithEpsilon(a.y, b.y) && equalsWithEpsilon(a.z, b.z)))
			return false;
		return true;
	}

	private boolean equalsWithEpsilon(double a, double b)
	{
		if (Math.abs(a-b) < EPSILON)
			return true;
		return false;
	}

	@Override
	public String toString()
	{
		return "{InstallationPayload: {payload: " + payload() + ", cog: " + cog + "}}";
	}
}
