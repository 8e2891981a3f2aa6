/*
 * Builds the installation screen for editing tool center points. The west side is a GridBagLayout
 * settings grid holding the TCP selector, X/Y/Z and RX/RY/RZ fields, a column of action buttons,
 * and the payload and center-of-gravity fields. The east side is a CardLayout that switches
 * between an axis illustration and two teach panels. The constructor stores its collaborators and
 * then calls initComponents, bindComponents and initHelpIds in that order. The teach buttons run
 * the inherited teach actions only after the powered-on robot check passes, and rotations are
 * shown with four decimals.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.PayloadWarningValidationStrategy;
import com.ur.polyscope.internaltcp.internal.ImageResource;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.viewfacade.monitor.PoweredOnRobotRequirement;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.swing.ViewContext;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.swing.extensible.Extension;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.number.NumberFieldBorderable;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsValueConverterFactory;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

@Extension("installation")
public class G3TCPConfigurationTab extends TCPConfigurationTab implements AddToViewExtension {
    /**
     * The pattern gives at least one integer digit and exactly four decimals, so 1.5707963 becomes
     * "1.5708" and -0.5 becomes "-0.5000". Locale.ENGLISH keeps the decimal separator a period
     * whatever the default locale is.
     */
    private static final NumberFormat ROTATION_FORMATTER = new DecimalFormat("##0.0000", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * Consulted by both teach buttons before their actions run.
     */
    private final PoweredOnRobotRequirement poweredOnRobotRequirement;
    /**
     * Handed to both teach panels when initComponents creates them.
     */
    private PositionRequester positionRequester;
    private final FeatureService featureService;

    private JLabel title;

    @Inject
    protected G3TCPConfigurationTab(InstallationComponentLookup installationLookupService,
            Provider<PayloadValidationStrategy> payloadValidationStrategyProvider,
            Provider<PayloadWarningValidationStrategy> payloadWarningValidationStrategyProvider,
            ViewContext viewContext,
            PoweredOnRobotRequirement poweredOnRobotRequirement,
            TCPNumberFieldBinder numberFieldBinder,
            NamingService namingService,
            TCPComboBoxContentHolder tcpComboBoxContent,
            PositionRequester positionRequester,
            FeatureService featureService
    ) {
        // The superclass receives the shared collaborators, and this class keeps only the three it
        // uses itself.
        super(installationLookupService, payloadValidationStrategyProvider, payloadWarningValidationStrategyProvider, viewContext, tcpComboBoxContent, numberFieldBinder, namingService);
        this.poweredOnRobotRequirement = poweredOnRobotRequirement;
        this.positionRequester=positionRequester;
        this.featureService=featureService;

        // This must come first, because it creates the fields, buttons and title that the later
        // calls rely on; initHelpIds reads title and would find it null otherwise.
        initComponents();
        bindComponents();
        initHelpIds();
    }

    @Override
    protected void initHelpIds() {
        super.initHelpIds();
        // Adds a help id for the title label created in initComponents on top of the ids the
        // superclass assigns.
        helpIdAssigner.assignHelpId(title, "gui:installation_tcp_position");
    }

    /**
     * Returns a new constraints object for each call, with every property except the cell at its
     * default, so callers can change it without affecting other components.
     */
    protected GridBagConstraints createGBCs(int gridX, int gridY) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridX;
        gbc.gridy = gridY;
        return gbc;
    }

    @Override
    protected void initComponents() {
        JLabel xLabel = new JLabel();
        JLabel yLabel = new JLabel();
        JLabel zLabel = new JLabel();
        JLabel rotationXLabel = new JLabel();
        // Rotation fields use the dummy converter and only show radian unit text, unlike the
        // position fields, which use the length converter.
        rotationX = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);
        rotationX.setUnit(Units.getText().unitRad());

        JLabel rotationYLabel = new JLabel();
        JLabel rotationZLabel = new JLabel();
        JSeparator tcpFromPayloadSeparator = new JSeparator();
        JPanel payloadPanel = new JPanel();
        // Both fillers are fixed at 5 pixels wide but may stretch vertically; they space the
        // payload label, field and trailing edge in the payload row.
        Box.Filler filler1 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        Box.Filler filler2 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        JPanel illustrationOfTCP = new JPanel();
        JLabel tcpOrientationIcon = new JLabel();
        // Both teach panels get this tab and the position requester, and the orientation panel
        // also gets the feature service.
        teachPositionPanel= new TCPTeachPositionPanel(this, textResource, positionRequester);
        teachOrientationPanel=new TCPTeachOrientationPanel(this, textResource, positionRequester, featureService);

        setLayout(new BorderLayout());

        title = new JLabel();
        // The title text comes from the text resource, wrapped in a centered HTML h1, so the label
        // renders it as a heading.
        title.setText(HTML.html(HTML.centerText(HTML.h1(textResource.installationSetupTcp()))));
        title.setPreferredSize(new Dimension(615, 45));
        title.setHorizontalAlignment(SwingConstants.CENTER);
        JPanel titlePanel = new JPanel();
        titlePanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        titlePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        titlePanel.add(title);
        add(titlePanel, BorderLayout.NORTH);

        settingsPanel = new JPanel();
        settingsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        GridBagLayout settingsPanelLayout = new GridBagLayout();
        // The 15 columns alternate content (even index) with 5-pixel gutters (odd index), so
        // components sit only in columns 0, 2, 4 and so on up to 14.
        settingsPanelLayout.columnWidths = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0};
        // The 35 rows follow the same pattern: content rows are even indices 0 to 34 and odd rows
        // are 5-pixel gaps, with cogZ in the last row at 34.
        settingsPanelLayout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0};
        settingsPanel.setLayout(settingsPanelLayout);

        JLabel tcpHeader = new JLabel();
        tcpHeader.setText(textResource.AvailableTCPs() + ":");
        tcpHeader.setHorizontalTextPosition(SwingConstants.LEFT);
        GridBagConstraints gridBagConstraints = createGBCs(2, 0);
        // A width of 13 starting at column 2 spans columns 2 to 14, the full width to the right
        // edge of the grid.
        gridBagConstraints.gridwidth = 13;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        settingsPanel.add(tcpHeader, gridBagConstraints);
        //  availableTCPs
        tcpComboBox = new JComboBox<>();
        tcpComboBox.setName(AVAILABLE_TCPS);
        tcpComboBox.setPreferredSize(new Dimension(213, 28));
        gridBagConstraints = createGBCs(2, 2);
        gridBagConstraints.gridwidth = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        settingsPanel.add(tcpComboBox, gridBagConstraints);

        //---- xLabel
        xLabel.setText("X");
        settingsPanel.add(xLabel, createGBCs(4, 6));

        //---- positionX
        positionX = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        positionX.setHorizontalAlignment(SwingConstants.RIGHT);
        // The six-character placeholder is set before getPreferredSize is read on the next line,
        // so the measured width fits six digits while the height is forced to 28.
        positionX.setText("000000");
        positionX.setPreferredSize(new Dimension(positionX.getPreferredSize().width, 28));
        gridBagConstraints = createGBCs(6, 6);
        // A width of 5 from column 6 covers columns 6 to 10, so the position fields are narrower
        // than the rotation fields below.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        settingsPanel.add(positionX, gridBagConstraints);

        //---- yLabel
        yLabel.setText("Y");
        settingsPanel.add(yLabel, createGBCs(4, 8));

        //---- positionY
        positionY = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        positionY.setHorizontalAlignment(SwingConstants.RIGHT);
        positionY.setText("000000");
        positionY.setPreferredSize(new Dimension(positionY.getPreferredSize().width, 28));
        gridBagConstraints = createGBCs(6, 8);
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        settingsPanel.add(positionY, gridBagConstraints);

        //---- zLabel
        zLabel.setText("Z");
        settingsPanel.add(zLabel, createGBCs(4, 10));

        //---- positionZ
        positionZ = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        positionZ.setHorizontalAlignment(SwingConstants.RIGHT);
        positionZ.setText("000000");
        positionZ.setPreferredSize(new Dimension(positionZ.getPreferredSize().width, 28));
        gridBagConstraints = createGBCs(6, 10);
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        settingsPanel.add(positionZ, gridBagConstraints);

        //---- rotationXLabel
        rotationXLabel.setText("RX");
        gridBagConstraints = createGBCs(4, 12);
        // The rotation labels are anchored east so they sit right-aligned next to their fields;
        // the X/Y/Z labels keep the default center anchor.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        settingsPanel.add(rotationXLabel, gridBagConstraints);

        //---- rotationX ( RX )
        rotationX.setHorizontalAlignment(SwingConstants.RIGHT);
        rotationX.setText("000000");
        rotationX.setPreferredSize(new Dimension(rotationX.getPreferredSize().width, 28));
        gridBagConstraints = createGBCs(6, 12);
        // A width of 8 from column 6 covers columns 6 to 13, reaching the button column at 14.
        gridBagConstraints.gridwidth = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        settingsPanel.add(rotationX, gridBagConstraints);

        //---- rotationYLabel
        rotationYLabel.setText("RY");
        gridBagConstraints = createGBCs(4, 14);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        settingsPanel.add(rotationYLabel, gridBagConstraints);

        //---- rotationY ( RY )
        rotationY = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);
        rotationY.setUnit(Units.getText().unitRad());
        rotationY.setHorizontalAlignment(SwingConstants.RIGHT);
        rotationY.setText("000000");
        rotationY.setPreferredSize(new Dimension(rotationY.getPreferredSize().width, 28));

        gridBagConstraints = createGBCs(6, 14);
        gridBagConstraints.gridwidth = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        settingsPanel.add(rotationY, gridBagConstraints);

        //---- rotationZLabel
        rotationZLabel.setText("RZ");
        gridBagConstraints = createGBCs(4, 16);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        settingsPanel.add(rotationZLabel, gridBagConstraints);

        //---- rotationZ ( RZ )
        rotationZ = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);
        rotationZ.setUnit(Units.getText().unitRad());
        rotationZ.setHorizontalAlignment(SwingConstants.RIGHT);
        rotationZ.setText("000000");
        rotationZ.setPreferredSize(new Dimension(rotationZ.getPreferredSize().width, 28));
        gridBagConstraints = createGBCs(6, 16);
        gridBagConstraints.gridwidth = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        settingsPanel.add(rotationZ, gridBagConstraints);

        // Button panel
        gridBagConstraints = createGBCs(14, 6);
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        // A height of 12 from row 6 spans rows 6 to 17, which covers the X through RZ rows (6 to
        // 16) and their gaps.
        gridBagConstraints.gridheight = 12;
        settingsPanel.add(createButtonPanel(), gridBagConstraints);

        //---- tcpFromPayloadSeparator
        gridBagConstraints = createGBCs(0, 20);
        gridBagConstraints.gridwidth = 15;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        settingsPanel.add(tcpFromPayloadSeparator, gridBagConstraints);

        //======== payloadPanel ========
        {
            payloadPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

            //---- payloadHeader
            JLabel payloadHeader = new JLabel();
            payloadHeader.setText(textResource.Payload() + ":");
            payloadPanel.add(payloadHeader);
            payloadPanel.add(filler1);

            //---- payloadTextField
            payloadTextField = new NumberField(com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory.getWeightConverter());
            // The field is not focusable, so the user cannot type into it, and its mode accepts
            // only positive numbers.
            payloadTextField.setFocusable(false);
            payloadTextField.setMode(Mode.PositiveNumbers);
            payloadTextField.setHorizontalAlignment(SwingConstants.RIGHT);
            payloadTextField.setText("0.000");
            payloadTextField.setMinimumSize(new Dimension(100, 19));
            payloadTextField.setPreferredSize(new Dimension(100, 28));
            // The same strategy type is configured twice: the hard-limit instance reports errors
            // and the soft-limit instance reports warnings on this field.
            PayloadValidationStrategy hard = payloadValidationStrategyProvider.get();
            hard.setHardLimits(true);
            payloadTextField.setErrorValidationStrategy(hard);
            PayloadWarningValidationStrategy soft = payloadWarningValidationStrategyProvider.get();
            soft.setHardLimits(false);
            payloadTextField.setWarningValidationStrategy(soft);

            payloadPanel.add(payloadTextField);
            payloadPanel.add(filler2);
        }
        // The payload row goes at row 24, leaving rows 21 to 23 as spacing below the separator.
        gridBagConstraints = createGBCs(0, 24);
        gridBagConstraints.gridwidth = 15;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        settingsPanel.add(payloadPanel, gridBagConstraints);

        //---- centerOfGravityCheckbox
        centerOfGravityCheckbox = new JCheckBox();
        centerOfGravityCheckbox.setText(textResource.CenterOfGravity());
        gridBagConstraints = createGBCs(0, 28);
        gridBagConstraints.gridwidth = 15;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        settingsPanel.add(centerOfGravityCheckbox, gridBagConstraints);

        //---- cogXLabel
        cogXLabel = new JLabel("CX");
        settingsPanel.add(cogXLabel, createGBCs(4, 30));

        //---- cogYLabel
        cogYLabel = new JLabel("CY");
        settingsPanel.add(cogYLabel, createGBCs(4, 32));

        //---- cogZLabel
        cogZLabel = new JLabel("CZ");
        settingsPanel.add(cogZLabel, createGBCs(4, 34));

        //---- cogX
        cogX = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        cogX.setHorizontalAlignment(SwingConstants.RIGHT);
        cogX.setText("000000");
        // The center-of-gravity fields use a fixed preferred width of 100 and occupy only column
        // 6, unlike the position fields, which measure their placeholder text.
        cogX.setPreferredSize(new Dimension(100, 28));
        settingsPanel.add(cogX, createGBCs(6, 30));

        //---- cogY
        cogY = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        cogY.setHorizontalAlignment(SwingConstants.RIGHT);
        cogY.setText("000000");
        cogY.setPreferredSize(new Dimension(100, 28));
        settingsPanel.add(cogY, createGBCs(6, 32));

        //---- cogZ
        cogZ = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        cogZ.setHorizontalAlignment(SwingConstants.RIGHT);
        cogZ.setText("000000");
        cogZ.setPreferredSize(new Dimension(100, 28));
        settingsPanel.add(cogZ, createGBCs(6, 34));

        add(settingsPanel, BorderLayout.WEST);

        {
            illustrationOfTCP.setLayout(new BorderLayout());

            //---- tcpOrientationIcon
            tcpOrientationIcon.setIcon(ImageResource.toolAxisIllustration());
            illustrationOfTCP.add(tcpOrientationIcon, BorderLayout.CENTER);

            // The card panel holds the illustration and both teach panels, and only one of them is
            // visible at a time.
            illustrationAndTeachTCPPanel = new JPanel(new CardLayout());
            illustrationAndTeachTCPPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            // The width is the illustration's icon width plus 40 pixels, so it leaves room for the
            // 5-pixel border on each side, and the height is fixed at 180.
            illustrationAndTeachTCPPanel.setPreferredSize(new Dimension(ImageResource.toolAxisIllustration().getIconWidth() + 40, 180));
            // CardLayout shows the first card added, so the illustration is visible until another
            // card is selected.
            illustrationAndTeachTCPPanel.add(illustrationOfTCP, ILLUSTRATION_CARD);

            // The teach panels are keyed by their runtime class names, so any switch to them must
            // use the same getClass().getName() key.
            illustrationAndTeachTCPPanel.add(teachPositionPanel,teachPositionPanel.getClass().getName());
            illustrationAndTeachTCPPanel.add(teachOrientationPanel, teachOrientationPanel.getClass().getName());
            // Both panels are also registered in the inherited teachPanels collection alongside
            // their cards.
            teachPanels.add(teachPositionPanel);
            teachPanels.add(teachOrientationPanel);
            add(illustrationAndTeachTCPPanel, BorderLayout.EAST);
        }

    }

    private JPanel createButtonPanel() {
        GridBagLayout buttonPanelLayout = new GridBagLayout();
        // The single button column at index 1 has 5-pixel margins on both sides.
        buttonPanelLayout.columnWidths = new int[] {5, 0, 5};
        // The six buttons go in the even rows 0 to 10, and the odd rows are 5-pixel gaps.
        buttonPanelLayout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5};
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(buttonPanelLayout);

        //---- renameTCP
        renameTCP = new JButton(textResource.Rename());
        renameTCP.setName(RENAME_TCP);
        renameTCP.setIconTextGap(0);
        setPreferredComponentWidth(renameTCP);
        buttonPanel.add(renameTCP, createGBCs(1, 0));

        //---- applySelectedTCP
        applySelectedTCP = new JButton(textResource.SetAsDefault());
        applySelectedTCP.setName(APPLY_SELECTED_TCP);
        applySelectedTCP.setIconTextGap(0);
        setPreferredComponentWidth(applySelectedTCP);
        buttonPanel.add(applySelectedTCP, createGBCs(1, 2));

        //---- addTCP
        addTCP = new JButton(textResource.New());
        addTCP.setName(ADD_TCP);
        setPreferredComponentWidth(addTCP);
        buttonPanel.add(addTCP, createGBCs(1, 4));
        addTCP.getAccessibleContext().setAccessibleName(""); //NON-NLS

        //---- removeTCP
        removeTCP = new JButton(textResource.Remove());
        removeTCP.setName(REMOVE_TCP);
        setPreferredComponentWidth(removeTCP);
        buttonPanel.add(removeTCP, createGBCs(1, 6));
        removeTCP.getAccessibleContext().setAccessibleName(""); //NON-NLS

        //---- teachPosition
        teachPosition = new JButton(textResource.Position(), ImageResource.wizardIcon());
        teachPosition.setName(TEACH_POSITION);
        setPreferredComponentWidth(teachPosition);
        teachPosition.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // The teach action runs only when the check returns true; otherwise the click does
                // nothing more here.
                if (poweredOnRobotRequirement.checkAndNotify()) {
                    teachPositionActionPerformed();
                }
            }
        });
        buttonPanel.add(teachPosition, createGBCs(1, 8));

        //---- teachOrientation
        teachOrientation = new JButton(textResource.Orientation(), ImageResource.wizardIcon());
        teachOrientation.setName(TEACH_ORIENTATION);
        teachOrientation.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                if (poweredOnRobotRequirement.checkAndNotify()) {
                    teachOrientationActionPerformed();
                }
            }
        });
        setPreferredComponentWidth(teachOrientation);
        buttonPanel.add(teachOrientation, createGBCs(1, 10));
        return buttonPanel;
    }

    /**
     * This sets the full preferred size, width and height, to 170 by 28, which gives every button
     * in the column the same size.
     */
    private void setPreferredComponentWidth(final Component c) {
        c.setPreferredSize(new Dimension(170, 28));
    }

    @Override
    protected void updateRotationPoseInTextFields(Pose6d selectedPose, boolean editable) {
        // The superclass runs first, and then the three rotation fields are overwritten, so the
        // four-decimal text is what appears; editable reaches only the superclass.
        super.updateRotationPoseInTextFields(selectedPose, editable);
        // For example, an RX of 3.14159265 is shown as "3.1416".
        rotationX.setText(ROTATION_FORMATTER.format(selectedPose.getRX()));
        rotationY.setText(ROTATION_FORMATTER.format(selectedPose.getRY()));
        rotationZ.setText(ROTATION_FORMATTER.format(selectedPose.getRZ()));
    }

    /**
     * Returns this same panel on each call instead of building a new one.
     */
    public JComponent create() {
        return this;
    }
}
