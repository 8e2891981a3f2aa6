// Stands in for the host GUI.
package com.ur.polyscope.geomfeature;

import com.ur.monitor.model.Pose6d;

import java.util.List;

/** The installation's features: named frames with their poses in base coordinates. */
public interface FeatureService {
  /** The names of the features, in the order the host lists them. */
  List<String> getFeatureNames();

  /** The pose of the named feature now, in m and rad in base coordinates; null for no such feature. */
  Pose6d getFeaturePose(String name);
}
