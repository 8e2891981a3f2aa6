/*
 * One pose-selection step of the payload estimation wizard. Each instance owns slot pointIndex in
 * the shared model's measurement list. When a pose is set, the page stores the pose, the joint
 * positions and a wrench read from TCPControllerRPC into its slot, then re-evaluates the model.
 * Once every slot is filled, all poses and wrenches are sent to estimatePayload, and the model's
 * state, payload and COG are set from the result. Until then the state is NOT_ENOUGH_POINTS.
 * updateComponents shows the state on an LED, and setupWizardButtons keeps Next disabled on the
 * last pose page unless the state is OK.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.impl.payload.entities.PayloadEstimationMeasurement;
import com.ur.polyscope.internaltcp.impl.payload.entities.PayloadEstimationModel;
import com.ur.polyscope.internaltcp.impl.payload.entities.PayloadEstimationModel.PayloadEstimationState;
import com.ur.polyscope.internaltcp.impl.payload.entities.PayloadEstimationResult;
import com.ur.polyscope.internaltcp.impl.tcp.entities.Wrench;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPControllerRPC;
import com.ur.polyscope.internaltcp.internal.ImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.viewfacade.move.wizard.SelectPoseWizardPage;
import com.ur.polyscope.viewfacade.visualizer.VisualizerFactory;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.ButtonEvent.ButtonEventType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.inject.Provider;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Wizard page for using payload estimation.
 */
@SuppressWarnings({"squid:S1206", "squid:MaximumInheritanceDepth"})
public class PayloadEstimationSelectPoseWizardPage extends SelectPoseWizardPage
{

  // Shared with the other pose pages and the finish page; this page writes its own slot and the
  // overall state.
  private PayloadEstimationModel model;

  // Zero-based slot; a value of size - 1 marks the last pose page.
  private int pointIndex;

  // get() is called at each use instead of once at construction.
  private Provider<TCPControllerRPC> providerControllerRPC;

  private JLabel ledLabel;

  public PayloadEstimationSelectPoseWizardPage(String title, ViewContext viewContext,
                                               VisualizerFactory visualizerFactory, Component robotCanvas3D,
                                               String description, CardPanel parent,
                                               PayloadEstimationModel model, int pointIndex,
                                               Provider<TCPControllerRPC> providerControllerRPC,
                                               PositionRequester positionRequester, MoveRequester moveRequester)
  {
    super(title, viewContext, visualizerFactory, robotCanvas3D, description, null, parent, positionRequester, moveRequester);

    this.model = model;
    this.providerControllerRPC = providerControllerRPC;
    this.pointIndex = pointIndex;

    createSouthPanel();
  }

  // Maps NOT_ENOUGH_POINTS to gray, POINTS_NOT_DIVERSE to red and OK to green; any other state
  // gets gray.
  private static Icon getIconForState(PayloadEstimationState state)
  {
    switch(state)
    {
      case NOT_ENOUGH_POINTS:
        return ImageResource.grayLed();
      case POINTS_NOT_DIVERSE:
        return ImageResource.redLed();
      case OK:
        return ImageResource.greenLed();
      default:
        return ImageResource.grayLed();
    }
  }

  private void createSouthPanel()
  {
    JLabel labelInfoHelp = AbstractWizardPage.toHTMLFormattedJLabel(viewContext.getTextResource(TextResource.class).payloadEstimationWizardTipToUseArrows());
    labelInfoHelp.setIcon(ImageResource.metalInfo());

    JPanel southPanel = new JPanel();
    southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));
    southPanel.add(labelInfoHelp);
    southPanel.add(Box.createVerticalStrut(30));
    add(southPanel, BorderLayout.SOUTH);
  }

  @Override
  protected JComponent createTopComponent()
  {
    JPanel topPanel = new JPanel();

    // Placeholder icon and text until updateComponents sets them from the model.
    ledLabel = new JLabel(PayloadEstimationState.NOT_ENOUGH_POINTS.toString(), ImageResource.redLed(), JLabel.CENTER);
    // A bold copy of the label's current font, keeping the same name and size.
    ledLabel.setFont(new Font(ledLabel.getFont().getName(), Font.BOLD, ledLabel.getFont().getSize()));
    topPanel.add(ledLabel);

    topPanel.setAlignmentX(0.5f);

    return topPanel;
  }

  private void calculatePayloadEstimationState()
  {
    int measurementCount = model.getCompletedMeasurementCount();
    // Estimation runs only when every slot is filled. For example, 3 of 4 done gives
    // NOT_ENOUGH_POINTS, with payload and COG left as they were.
    if(measurementCount == model.getMeasurementList().size())
    {
      TCPControllerRPC controllerRPC = providerControllerRPC.get();

      Pose6d poses[] = new Pose6d[measurementCount];

      Wrench wrenches[] = new Wrench[measurementCount];

      // The count equals the list size here, so every entry is copied, in list order.
      for(int i = 0; i < measurementCount; i++)
      {
        PayloadEstimationMeasurement m = model.getMeasurementList().get(i);
        poses[i] = m.getPose();
        wrenches[i] = m.getWrench();
      }

      PayloadEstimationResult result = controllerRPC.estimatePayload(poses, wrenches);

      if(result.isEstimated())
      {
        model.setState(PayloadEstimationState.OK);
        model.setPayload(result.getPayload());
        model.setCog(result.getCog());
      }
      else
      {
        // A failed estimate sets payload to 0.0 and COG to null, which the finish page shows as
        // empty COG fields.
        model.setState(PayloadEstimationState.POINTS_NOT_DIVERSE);
        model.setPayload(0.0);
        model.setCog(null);
      }
    }
    else
    {
      // This branch leaves payload and COG unchanged.
      model.setState(PayloadEstimationState.NOT_ENOUGH_POINTS);
    }
  }

  @Override
  protected void setPoseAndJointPositionVector(Pose6d pose, JointPositionVector jpv, Pose6d tcpOffset)
  {
    super.setPoseAndJointPositionVector(pose, jpv, tcpOffset);

    TCPControllerRPC controllerRPC = providerControllerRPC.get();
    // The wrench is read during the same call that stores this pose, so the two are saved as one
    // measurement.
    Wrench wrench = controllerRPC.getTCPForce(false);

    // Overwrites this page's slot, so choosing a pose again replaces the old measurement instead
    // of adding a new one.
    model.setMeasurement(pointIndex, new PayloadEstimationMeasurement(pose, jpv, wrench));

    // Runs after every stored measurement, so the state always matches the current set of slots.
    calculatePayloadEstimationState();
  }

  /**
   * @return <code>true</code>, if state is OK or this is not the last pose page
   */
  private boolean stateOkOrNotFinalPosePage()
  {
    // Returns false only on the last pose page when the state is not OK. For example, with 4
    // slots, pointIndex 3 and POINTS_NOT_DIVERSE, it returns false and Next stays disabled.
    if(model.getState() != PayloadEstimationState.OK && pointIndex == model.getMeasurementList().size() - 1)
      return false;
    else
      return true;
  }
  /**
   * Payload estimation set buttons.
   */
  @Override
  public void setupWizardButtons()
  {
    // Next needs a selected pose, and on the last pose page it also needs a successful estimate.
    if(isPoseSelected() && stateOkOrNotFinalPosePage())
      fireButtonEvent(ButtonEventType.ENABLE_BUTTON, AbstractWizardPage.BUTTON_NEXT);
    else
      fireButtonEvent(ButtonEventType.DISABLE_BUTTON, AbstractWizardPage.BUTTON_NEXT);

    // Prev is always enabled and Finish always disabled on pose pages; Finish is left to the
    // finish page.
    fireButtonEvent(ButtonEventType.ENABLE_BUTTON, AbstractWizardPage.BUTTON_PREV);
    fireButtonEvent(ButtonEventType.DISABLE_BUTTON, AbstractWizardPage.BUTTON_FINISH);
    fireButtonEvent(ButtonEventType.CHANGE_BUTTON_TEXT, "STEP");
  }

  /**
   * Updates UI components with current state.
   */
  @Override
  protected void updateComponents()
  {
    super.updateComponents();

    // LED
    ledLabel.setIcon(getIconForState(model.getState()));
    // Uses the model's text for the state, taken from TextResource, rather than the enum's own
    // string.
    ledLabel.setText(PayloadEstimationModel.getPayloadEstimationStateString(model.getState(), viewContext.getTextResource(TextResource.class)));

  }

}
