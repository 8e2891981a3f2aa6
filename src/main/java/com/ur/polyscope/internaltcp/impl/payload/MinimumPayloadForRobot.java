package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.ViewContext;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;

import javax.inject.Inject;

/**
 * A payload may not be negative. The message gives the allowed range, from zero to the robot's
 * hard (or soft) limit, in the display unit.
 */
public class MinimumPayloadForRobot implements InstallationPayloadConstraint {

    private final MaximumPayloadLookup lookup;
    private final TextResource textResource;

    @Inject
    public MinimumPayloadForRobot(MaximumPayloadLookup lookup, ViewContext viewContext) {
        this.lookup = lookup;
        this.textResource = viewContext.getTextResource(TextResource.class);
    }

    @Override
    public String check(Weight payload, boolean hardLimit) {
        if (payload.getIn(Weight.Unit.SI) >= 0) {
            return null;
        }
        double limit = (hardLimit ? lookup.getMaximumPayloadHardLimit() : lookup.getMaximumPayloadSoftLimit()).getKilograms();
        UnitsConverter kg = Units.getKgConverter();
        return textResource.valueOutOfRange(0, kg.getUnit(), kg.convertFrom(limit));
    }
}
