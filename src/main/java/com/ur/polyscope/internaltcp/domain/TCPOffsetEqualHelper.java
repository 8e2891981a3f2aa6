package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;

/**
 * Compares TCP offsets as the controller reports them: script text rounds each value to six
 * decimals, so values within EPSILON (metres or radians) count as equal.
 */
public class TCPOffsetEqualHelper {
    static final double EPSILON = 1e-5;

    /** True when each of the six values differs by less than EPSILON; a null equals only null. */
    public static boolean equalInEpsilon(Pose6d a, Pose6d b) {
        if (a == null || b == null) {
            return a == b;
        }
        double[] x = a.toArray();
        double[] y = b.toArray();
        for (int i = 0; i < x.length; i++) {
            if (!(Math.abs(x[i] - y[i]) < EPSILON)) {
                return false;
            }
        }
        return true;
    }
}
