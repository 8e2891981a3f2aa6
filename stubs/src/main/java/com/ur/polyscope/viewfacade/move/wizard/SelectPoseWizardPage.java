// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.move.wizard;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.swing.wizard.AbstractWizardPage;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A wizard page on which the user moves the robot to a pose: the description, the page's top
 * component, the shared 3D canvas, and a button that asks the PositionRequester for the flange pose.
 */
public abstract class SelectPoseWizardPage extends AbstractWizardPage {
  protected ViewContext viewContext;
  private final VisualizerFactory visualizerFactory;
  private final Component canvas;
  private final JPanel canvasHolder = new JPanel(new BorderLayout());
  private final JButton poseButton = new JButton();
  private final JLabel poseLabel = new JLabel();
  private Pose6d pose;

  public SelectPoseWizardPage(String title, ViewContext vc, VisualizerFactory vf, Component canvas, String description, Object unknown, CardPanel parent, PositionRequester pr, MoveRequester mr) {
    super(title);
    this.viewContext = vc;
    this.visualizerFactory = vf;
    this.canvas = canvas;
    setLayout(new BorderLayout(0, 10));
    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JPanel north = new JPanel();
    north.setLayout(new BoxLayout(north, BoxLayout.Y_AXIS));
    north.add(toHTMLFormattedJLabel(description));
    north.add(createTopComponent());
    JPanel poseRow = new JPanel();
    poseRow.add(poseButton);
    poseRow.add(poseLabel);
    JPanel center = new JPanel(new BorderLayout());
    center.add(canvasHolder, BorderLayout.CENTER);
    center.add(poseRow, BorderLayout.SOUTH);
    add(north, BorderLayout.NORTH);
    add(center, BorderLayout.CENTER);
    poseButton.setName("select-pose");
    poseButton.addActionListener(e -> pr.requestPose(title, pose != null ? pose : SimulatedRobot.get().getFlangePose(), this::selectPose));
    showPose();
  }

  protected abstract JComponent createTopComponent();

  /** The robot was moved to the given flange pose: the page takes it, with the robot's TCP offset. */
  private void selectPose(Pose6d flangePose) {
    setPoseAndJointPositionVector(flangePose, new JointPositionVector(), SimulatedRobot.get().getTcpOffset());
    updateComponents();
    setupWizardButtons();
  }

  protected void setPoseAndJointPositionVector(Pose6d pose, JointPositionVector jpv, Pose6d tcpOffset) {
    this.pose = pose;
    visualizerFactory.showRobot(canvas, jpv);
    visualizerFactory.updateTCP(canvas, pose);
  }

  protected void updateComponents() {
    showPose();
  }

  private void showPose() {
    poseButton.setText(pose == null ? "Set pose" : "Change pose");
    poseLabel.setText(pose == null ? "No pose set" : "Flange pose " + pose);
  }

  /** Forgets the pose: the wizard's next run starts with none. */
  @Override
  protected void reset() {
    pose = null;
    showPose();
  }

  protected boolean isPoseSelected() {
    return pose != null;
  }

  /** Shows the shared canvas on this page. */
  public void enter(Object o) {
    canvasHolder.add(canvas, BorderLayout.CENTER);
    updateComponents();
  }

  public Object exit() {
    canvasHolder.remove(canvas);
    return null;
  }
}
