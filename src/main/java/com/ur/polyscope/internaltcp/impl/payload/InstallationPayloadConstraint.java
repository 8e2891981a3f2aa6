package com.ur.polyscope.internaltcp.impl.payload;

import com.ur.polyscope.valueobjects.Weight;

/**
 * A constraint on the installation's payload: the payload fields check a payload against every
 * contribution to this extension point, with the robot's hard limits for errors and its soft
 * limits for warnings.
 */
public interface InstallationPayloadConstraint {

    /**
     * Returns null when the payload is allowed under the hard (or soft) limits, otherwise the
     * message that says why it is not.
     */
    String check(Weight payload, boolean hardLimit);
}
