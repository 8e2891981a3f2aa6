// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.visualizer;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import java.awt.Component;

public interface VisualizerFactory {
  Component createCanvas(); void setDebugName(Component c, String n); void showZoomControls(Component c, boolean b);
  void showTCP(Component c, boolean a, boolean b); void showRobot(Component c, JointPositionVector j); void updateTCP(Component c, Pose6d p);
}
