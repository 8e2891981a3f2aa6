package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.lang.PrimitiveUtils;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.ViewContext;
import com.ur.swing.units.Units;
import com.ur.swing.validation.ValidationStrategy;

import java.util.Set;

import javax.inject.Inject;

/**
 * Validates a payload field's text (in the display unit) against every installation payload
 * constraint. Checks the robot's hard limits unless setHardLimits(false) is called, then its soft
 * limits. A text that is not a number is invalid with the notANumber message.
 * <p>
 * Not a singleton: every injection gets its own instance, so one can check hard limits and
 * another soft ones. The constraints and texts are static, filled by
 * requestStaticBinding(PayloadValidationStrategy.class) in ServiceBinderImpl.
 */
public class PayloadValidationStrategy implements ValidationStrategy {

    @Inject
    private static Set<InstallationPayloadConstraint> constraints;

    @Inject
    private static ViewContext viewContext;

    private boolean hardLimits = true;

    public void setHardLimits(boolean hardLimits) {
        this.hardLimits = hardLimits;
    }

    @Override
    public boolean isValid(String text) {
        return getErrorMessage(text) == null;
    }

    /**
     * Returns null for a valid payload, otherwise the message of the first constraint it breaks.
     */
    @Override
    public String getErrorMessage(String text) {
        double value = PrimitiveUtils.parseDouble(text, Double.NaN);
        if (Double.isNaN(value)) {
            return textResource().notANumber();
        }
        Weight payload = Weight.from(Units.getKgConverter().convertTo(value), Weight.Unit.SI);
        for (InstallationPayloadConstraint constraint : constraints) {
            String message = constraint.check(payload, hardLimits);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    protected static TextResource textResource() {
        return viewContext.getTextResource(TextResource.class);
    }
}
