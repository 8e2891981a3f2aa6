package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.ViewContext;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;

import javax.inject.Inject;

/**
 * A payload may not exceed the robot's rated payload: the hard limit is an error, the soft limit
 * a warning. A general constraint checks against the hard limit.
 */
public class MaximumPayloadForRobot implements PayloadConstraint, InstallationPayloadConstraint {

    private final MaximumPayloadLookup lookup;
    private final TextResource textResource;

    @Inject
    public MaximumPayloadForRobot(MaximumPayloadLookup lookup, ViewContext viewContext) {
        this.lookup = lookup;
        this.textResource = viewContext.getTextResource(TextResource.class);
    }

    @Override
    public String check(Weight payload) {
        return check(payload, true);
    }

    /**
     * The message gives the limit in the display unit, e.g. "... rated payload of 5.0 kg".
     */
    @Override
    public String check(Weight payload, boolean hardLimit) {
        double limit = (hardLimit ? lookup.getMaximumPayloadHardLimit() : lookup.getMaximumPayloadSoftLimit()).getKilograms();
        if (payload.getIn(Weight.Unit.SI) <= limit) {
            return null;
        }
        UnitsConverter kg = Units.getKgConverter();
        return textResource.ratedPayloadExceeded(kg.convertFrom(limit), kg.getUnit());
    }
}
