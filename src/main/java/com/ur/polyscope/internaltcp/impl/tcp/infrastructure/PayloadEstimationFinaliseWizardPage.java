/*
 * Builds the read-only last page of the payload estimation wizard. It shows an LED with the model
 * state, a description, the payload in kg and the center of gravity in three rows (X, Y, Z)
 * labelled in mm. The layout is built once in the constructor. The values are read from the shared
 * PayloadEstimationModel on each enter, so the page shows whatever the pose pages last stored.
 * setupWizardButtons enables Finish, and the getters return the live text fields.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.polyscope.internaltcp.impl.payload.entities.PayloadEstimationModel;
import com.ur.polyscope.internaltcp.internal.ImageResource;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.i18n.UnitsResource;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.ButtonEvent.ButtonEventType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.vecmath.Vector3d;

/**
 * Final page of payload-TCP estimation wizard.
 */
public class PayloadEstimationFinaliseWizardPage extends AbstractWizardPage
{

  /**
   * Each COG coordinate passes through this converter before it is shown next to the unitMm label.
   */
  private final static UnitsConverter COORDINATE_CONVERTER = Units.getMetersConverter();

  /**
   * Shared with the pose pages; this page only reads it.
   */
  private final PayloadEstimationModel model;

  private final TextResource textLabels;

  /**
   * Has no icon or text until the first enter.
   */
  private JLabel ledLabel;
  private JTextField textFieldPayload;
  private JTextField textFieldCX;
  private JTextField textFieldCY;
  private JTextField textFieldCZ;

  public PayloadEstimationFinaliseWizardPage(String title, TextResource tr, PayloadEstimationModel model)
  {
    super(title);

    this.textLabels = tr;
    this.model = model;

    initComponents();
  }

  private void initComponents()
  {
    // Provides the unit label texts for kg and mm.
    UnitsResource ur = Units.getText();

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    ledLabel = new JLabel();
    // In the Y-axis BoxLayout, giving every child alignmentX 0.5 keeps them all centered on the
    // same vertical line.
    ledLabel.setAlignmentX(0.5f);
    ledLabel.setHorizontalAlignment(JLabel.CENTER);
    JPanel panelLedLabel = new JPanel();
    panelLedLabel.setAlignmentX(0.5f);
    panelLedLabel.add(ledLabel);


    Box descriptionBox = Box.createVerticalBox();
    descriptionBox.setAlignmentX(0.5f);
    descriptionBox.add(AbstractWizardPage.toHTMLFormattedJLabel(textLabels.payloadEstimationWizardFinishDescription()));

    // -- Payload

    JLabel labelPayload = new JLabel(textLabels.Payload());
    labelPayload.setAlignmentX(0.5f);

    textFieldPayload = new JTextField();
    textFieldPayload.setColumns(8);
    textFieldPayload.setHorizontalAlignment(JTextField.RIGHT);
    // Read-only, because the fields only display results.
    textFieldPayload.setEditable(false);
    JLabel labelPayloadUnit = new JLabel(ur.unitKg());
    JPanel panelPayload = new JPanel();
    panelPayload.setAlignmentX(0.5f);
    panelPayload.add(textFieldPayload);
    panelPayload.add(labelPayloadUnit);

    // -- Center Of Gravity

    JLabel labelCOG = new JLabel(textLabels.CenterOfGravity());
    labelCOG.setAlignmentX(0.5f);

    JLabel labelCX = new JLabel("CX");
    JLabel labelCY = new JLabel("CY");
    JLabel labelCZ = new JLabel("CZ");

    textFieldCX = new JTextField();
    textFieldCY = new JTextField();
    textFieldCZ = new JTextField();
    JLabel unitCX = new JLabel(ur.unitMm());
    JLabel unitCY = new JLabel(ur.unitMm());
    JLabel unitCZ = new JLabel(ur.unitMm());
    textFieldCX.setColumns(8);
    textFieldCX.setEditable(false);
    textFieldCX.setHorizontalAlignment(JTextField.RIGHT);
    textFieldCY.setColumns(8);
    textFieldCY.setEditable(false);
    textFieldCY.setHorizontalAlignment(JTextField.RIGHT);
    textFieldCZ.setColumns(8);
    textFieldCZ.setEditable(false);
    textFieldCZ.setHorizontalAlignment(JTextField.RIGHT);

    // Grid columns are axis label (0), value (1) and unit (2); rows 0 to 2 hold X, Y and Z.
    JPanel panelCOGGrid = new JPanel(new GridBagLayout());
    panelCOGGrid.setAlignmentX(0.5f);
    panelCOGGrid.add(labelCX, createGBCs(0, 0));
    panelCOGGrid.add(textFieldCX, createGBCs(1, 0));
    panelCOGGrid.add(unitCX, createGBCs(2, 0));
    panelCOGGrid.add(labelCY, createGBCs(0, 1));
    panelCOGGrid.add(textFieldCY, createGBCs(1, 1));
    panelCOGGrid.add(unitCY, createGBCs(2, 1));
    panelCOGGrid.add(labelCZ, createGBCs(0, 2));
    panelCOGGrid.add(textFieldCZ, createGBCs(1, 2));
    panelCOGGrid.add(unitCZ, createGBCs(2, 2));

    // glue to push everything to the top
    Box.Filler glue = new Box.Filler(new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE), new Dimension(Short.MAX_VALUE,
        Short.MAX_VALUE));

    // The order of these add calls sets the top-to-bottom order on the page.
    add(panelLedLabel);
    add(Box.createVerticalStrut(15)); // 15px vertical space
    add(descriptionBox);
    add(Box.createVerticalStrut(25));
    add(labelPayload);
    add(panelPayload);
    add(Box.createVerticalStrut(25));
    add(labelCOG);
    add(panelCOGGrid);
    // Added last, with an unbounded maximum height, so it takes up the extra vertical space and
    // keeps the content at the top.
    add(glue);
  }

  /**
   * Sets only the grid cell and 2 px insets. With no fill or weight, each cell stays at its
   * preferred size.
   */
  private GridBagConstraints createGBCs(int x, int y)
  {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.insets = new Insets(2, 2, 2, 2);
    return gbc;
  }

  @Override
  public void setupWizardButtons()
  {
    // Only Finish is enabled here; this method leaves the other buttons unchanged.
    fireButtonEvent(ButtonEventType.ENABLE_BUTTON, AbstractWizardPage.BUTTON_FINISH);
  }

  // -- Panel lifecycle

  @Override
  public void enter(Object s)
  {
    // Only the OK state gives a green LED; every other state gives red.
    ledLabel.setIcon(model.getState() == PayloadEstimationModel.PayloadEstimationState.OK ? ImageResource.greenLed()
                                                                  : ImageResource.redLed());
    ledLabel.setText(model.getState().toString());

    // Plain string concatenation, with no rounding or number formatting applied.
    textFieldPayload.setText(model.getPayload() + "");
    // The pose page sets the COG to null when estimation fails; the COG fields are then empty.
    Vector3d cog = model.getCog();
    // With a non-null COG, each axis is converted on its own and concatenated the same way as the
    // payload.
    textFieldCX.setText(cog == null ? "" : COORDINATE_CONVERTER.convertFrom(cog.x) + "");
    textFieldCY.setText(cog == null ? "" : COORDINATE_CONVERTER.convertFrom(cog.y) + "");
    textFieldCZ.setText(cog == null ? "" : COORDINATE_CONVERTER.convertFrom(cog.z) + "");
  }

  @Override
  public Object exit()
  {
    // Nothing is handed to the next step.
    return null;
  }

  /**
   * These getters return the field objects themselves, so callers read the exact text shown.
   */
  public JTextField getPayloadTextField()
  {
    return textFieldPayload;
  }

  public JTextField getCogXTextField()
  {
    return textFieldCX;
  }

  public JTextField getCogYTextField()
  {
    return textFieldCY;
  }

  public JTextField getCogZTextField()
  {
    return textFieldCZ;
  }

}
