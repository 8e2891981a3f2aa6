// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.geomfeature.FeatureService;

/** The installation's features: Base and Tool. */
public class HostFeatureService implements FeatureService {

}
