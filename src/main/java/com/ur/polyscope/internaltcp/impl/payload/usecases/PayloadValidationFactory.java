/*
 * Implements the host's payload validation by asking each injected general payload constraint in
 * turn and returning the first message of refusal, or null when none objects.
 */
package com.ur.polyscope.internaltcp.impl.payload.usecases;

import com.ur.polyscope.internaltcp.impl.payload.PayloadConstraint;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.validation.PayloadValidation;

import java.util.Set;

import javax.inject.Inject;

/**
 * The host's PayloadValidation: other host screens validate a payload against every general
 * payload constraint.
 */
public class PayloadValidationFactory implements PayloadValidation {

    private final Set<PayloadConstraint> constraints;

    @Inject
    public PayloadValidationFactory(Set<PayloadConstraint> constraints) {
        this.constraints = constraints;
    }

    @Override
    public String validate(Weight payload) {
        // The set's iteration order decides which message is returned when several constraints
        // fail, and an empty set accepts every payload.
        for (PayloadConstraint constraint : constraints) {
            String message = constraint.check(payload);
            if (message != null) {
                return message;
            }
        }
        return null;
    }
}
