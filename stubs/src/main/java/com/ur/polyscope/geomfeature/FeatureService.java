// Stands in for the host GUI.
package com.ur.polyscope.geomfeature;

public interface FeatureService {}
