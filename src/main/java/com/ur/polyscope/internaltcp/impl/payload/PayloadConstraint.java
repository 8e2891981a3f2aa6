package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.polyscope.valueobjects.Weight;

/**
 * A general payload constraint: the host's PayloadValidation checks a payload against every
 * contribution to this extension point.
 */
public interface PayloadConstraint {

    /**
     * Returns null when the payload is allowed, otherwise the message that says why it is not.
     */
    String check(Weight payload);
}
