// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.move.wizard;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.swing.wizard.AbstractWizardPage;
import java.awt.Component;
import javax.swing.JComponent;

public abstract class SelectPoseWizardPage extends AbstractWizardPage {
  protected ViewContext viewContext;
  public SelectPoseWizardPage(String title, ViewContext vc, VisualizerFactory vf, Component canvas, String description, Object unknown, CardPanel parent, PositionRequester pr, MoveRequester mr) { super(title); }
  protected abstract JComponent createTopComponent();
  protected void setPoseAndJointPositionVector(Pose6d pose, JointPositionVector jpv, Pose6d tcpOffset) { }
  protected void updateComponents() { }
  protected boolean isPoseSelected() { return false; }
  public void enter(Object o) { } public Object exit() { return null; }
}
