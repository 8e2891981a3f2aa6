// Stands in for the host GUI's renderer.
package com.ur.polyscope.host;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;

import java.awt.Component;

import javax.swing.JPanel;

/** The 3D view: a plain panel. */
public class PlainVisualizerFactory implements VisualizerFactory {
  @Override
  public Component createCanvas() {
    // Canvases are blank JPanels, and every method below ignores its arguments, so nothing is ever
    // drawn.
    return new JPanel();
  }

  @Override
  public void setDebugName(Component c, String n) {
  }

  @Override
  public void showZoomControls(Component c, boolean b) {
  }

  @Override
  public void showTCP(Component c, boolean a, boolean b) {
  }

  @Override
  public void showRobot(Component c, JointPositionVector j) {
  }

  @Override
  public void updateTCP(Component c, Pose6d p) {
  }
}
