// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;

import java.util.List;

/**
 * The installation's features: Base, the identity at the robot base, and Tool, the simulated
 * robot's flange pose with its TCP offset applied.
 */
public class HostFeatureService implements FeatureService {
  public static final String BASE = "Base";
  public static final String TOOL = "Tool";

  @Override
  public List<String> getFeatureNames() {
    return List.of(BASE, TOOL);
  }

  @Override
  public Pose6d getFeaturePose(String name) {
    if (BASE.equals(name)) {
      return new Pose6d();
    }
    if (!TOOL.equals(name)) {
      return null;
    }
    return Pose6dTransformUtils.getPoseWithModifiedOffset(SimulatedRobot.get().getFlangePose(), new Pose6d(),
        SimulatedRobot.get().getTcpOffset());
  }
}
