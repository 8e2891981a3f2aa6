/*
 * Builds the G5 tool center point settings screen: a card for choosing and editing TCPs (X/Y/Z
 * position, RX/RY/RZ orientation in a user-chosen rotation representation), an optional payload
 * and center-of-gravity card, and a card-layout column that shows either an illustration or one of
 * the teach wizards. The constructor creates the components, binds them, assigns help ids and
 * publishes two navigation actions as client properties. The enter and exit methods open and close
 * a strong subscription to installation-loaded events, and each such event makes the tab exit and
 * re-enter itself. A second listener, registered once, refreshes the components on every load. The
 * rotation text fields are always filled from the current rotationRepresentation, which keeps the
 * last computed values and converts them when the user picks another representation.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.injection.HasKey;
import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.PayloadWarningValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.usecases.UpdatePayloadOnComplete;
import com.ur.polyscope.internaltcp.internal.ImageResource;
import com.ur.polyscope.internaltcp.rotation.RotationRepresentation;
import com.ur.polyscope.internaltcp.rotation.RotationRepresentationFactory;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.viewfacade.lang.ShowIcon;
import com.ur.polyscope.viewfacade.monitor.PoweredOnRobotRequirement;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.swing.CompletedListener;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.FormBuilder;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.SwingUtil;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.number.NumberFieldBorderable;
import com.ur.swing.units.UnitsValueConverterFactory;
import com.ur.swing.units.ValueConverter;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.vecmath.Vector3d;

@HasKey("tcp-tab-view")
public class G5TCPConfigurationTab extends TCPConfigurationTab {
    /**
     * Name given to the payload estimation button, built from a fixed prefix and the simple class
     * name, giving "PAYLOAD_ESTIMATION.G5TCPConfigurationTab".
     */
    public static final String PAYLOAD_ESTIMATION = "PAYLOAD_ESTIMATION." + G5TCPConfigurationTab.class.getSimpleName();

    private JButton payloadEstimationButton;
    private final PoweredOnRobotRequirement poweredOnRobotRequirement;

    private ShowIcon showIcon;
    private final EventManager eventManager;
    private JComboBox rotationTypeComboBox;
    /**
     * Every representation from the factory, in factory order; this order fills
     * rotationTypeComboBox and index 0 is the initial selection.
     */
    private List<RotationRepresentation> rotationRepresentationList;
    private final G5TCPIllustrationPanel g5TCPIllustrationPanel;
    private PositionRequester positionRequester;
    private final FeatureService featureService;
    /**
     * Active representation; it holds the last computed rotation values, its rotation type picks
     * the decimal format, and rotationTypeComboBoxActionPerformed replaces it.
     */
    private RotationRepresentation rotationRepresentation;

    /**
     * One listener instance is reused by every enter; the subscription starts as Subscription.NULL
     * so enter and exit can dispose it without a null check.
     */
    private InstallationStateListener refreshOnInstallationLoad = new RefreshOnInstallationLoaded();
    private Subscription refreshOnInstallationLoadSub = Subscription.NULL;

    /**
     * Degree values get two decimals (12.3456 becomes "12.35"); other rotation types get four (0.5
     * becomes "0.5000").
     */
    private static final DecimalFormat degFormat = new DecimalFormat("##0.00");
    private static final DecimalFormat rotationFormat = new DecimalFormat("##0.0000");

    /**
     * Order matters here: rotationRepresentationList and rotationRepresentation must be set before
     * initComponents, because createTCPPanel fills the rotation combo from the list.
     * initComponents must run before bindComponents and initHelpIds, because those two use
     * tcpComboBox and payloadEstimationButton, which it creates.
     */
    @Inject
    public G5TCPConfigurationTab(InstallationComponentLookup installationLookupService,
                                 Provider<PayloadValidationStrategy> payloadValidationStrategyProvider,
                                 Provider<PayloadWarningValidationStrategy> payloadWarningValidationStrategyProvider,
                                 ViewContext viewContext,
                                 PoweredOnRobotRequirement poweredOnRobotRequirement,
                                 TCPNumberFieldBinder numberFieldBinder,
                                 NamingService namingService,
                                 TCPComboBoxContentHolder tcpComboBoxContent,
                                 G5TCPIllustrationPanel g5TCPIllustrationPanel,
                                 PositionRequester positionRequester,
                                 FeatureService featureService,
                                 EventManager eventManager,
                                 @Named("g5-installation") ShowIcon showIcon) {
        super(installationLookupService,
                payloadValidationStrategyProvider,
                payloadWarningValidationStrategyProvider,
                viewContext,
                tcpComboBoxContent,
                numberFieldBinder,
                namingService);
        this.poweredOnRobotRequirement = poweredOnRobotRequirement;
        this.rotationRepresentationList = RotationRepresentationFactory.createAll();
        this.g5TCPIllustrationPanel = g5TCPIllustrationPanel;
        this.positionRequester = positionRequester;
        this.featureService = featureService;
        this.eventManager = eventManager;
        this.showIcon = showIcon;
        // List.get(0) throws IndexOutOfBoundsException if createAll returns an empty list; the
        // first entry matches the entry that the new combo model selects first.
        this.rotationRepresentation = rotationRepresentationList.get(0);

        // Registered once, apart from the enter/exit subscription; on each installation load it
        // queues updateComponents on the Swing thread.
        EventNotificationService.register(this, InstallationStateListener.class, new UpdateOnInstallationLoaded());

        initComponents();
        bindComponents();
        initHelpIds();

        createShowGeneralAction();
        createShowTCPConfigurationAction();
    }

    /**
     * Action that shows this screen under the general installation tab label, stored as client
     * property "general-action" so it can be read back with getClientProperty.
     */
    public void createShowGeneralAction() {
        ShowScreenActionImpl action = new ShowScreenActionImpl(G5TCPConfigurationTab.class, flipManager);
        action.putValue(Action.NAME, textResource.generalInstallationTab());

        putClientProperty("general-action", action);
    }

    /**
     * Targets the same screen class and flipManager as the general action, but carries the TCP
     * label, the internal name and the help id; it is stored under "tcp-action".
     */
    public void createShowTCPConfigurationAction() {
        Action showTCPAction = new ShowScreenActionImpl(G5TCPConfigurationTab.class, flipManager);
        showTCPAction.putValue(Action.NAME, textResource.tcp());
        showTCPAction.putValue("InternalName", TCPConfigurationTab.SHOW_TCP_CONFIGURATION_ACTION);
        showTCPAction.putValue("HelpId", "gui:installation_tcp_position");

        putClientProperty("tcp-action", showTCPAction);
    }

    /**
     * Runs super first. The old subscription is disposed before a new one is added, so a second
     * enter without exit still leaves a single listener. The illustration panel is skipped while
     * teaching, and a NullPointerException from it is swallowed so that entering the tab still
     * completes.
     */
    @Override
    public void enter(Object data) {
        super.enter(data);
        refreshOnInstallationLoadSub.dispose();
        refreshOnInstallationLoadSub = eventManager.addStrongListener(InstallationStateListener.class, refreshOnInstallationLoad);
        if (!isTeaching()) {
            try {
                g5TCPIllustrationPanel.enter(data);
            } catch (NullPointerException ignored) {
                // ignored
            }
        }
    }

    /**
     * Reverses enter: the illustration panel leaves first (unless teaching), then the subscription
     * is disposed and reset to NULL so the next dispose in enter is harmless; super.exit runs last
     * and its value is returned.
     */
    @Override
    public Object exit() {
        if (!isTeaching()) {
            g5TCPIllustrationPanel.exit();
        }
        refreshOnInstallationLoadSub.dispose();
        refreshOnInstallationLoadSub = Subscription.NULL;
        return super.exit();
    }

    /**
     * Gives the parent an UpdatePoseOnComplete wired to this tab's TCP combo, rotation-type combo
     * and six pose fields.
     */
    @Override
    protected CompletedListener createCompletedListener() {
        return new UpdatePoseOnComplete(this, installationLookupService, tcpComboBox, rotationTypeComboBox, positionX, positionY, positionZ, rotationX, rotationY, rotationZ);
    }

    @Override
    protected void initHelpIds() {
        super.initHelpIds();

        // payloadEstimationButton always exists at this point, because createPayloadAndCoGPanel
        // runs during initComponents even when the payload card is not added.
        helpIdAssigner.assignHelpId(payloadEstimationButton, "gui:installation:tcp:payload:estimation");
    }

    /**
     * Both panels are built first, because they fill the settingsPanel and
     * illustrationAndTeachTCPPanel fields that are added below.
     */
    @Override
    protected void initComponents() {
        initSettingsPanel();
        initIllustrationAndTeachTCPPanel();

        setLayout(new BorderLayout(5, 5));
        setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);

        add(settingsPanel, BorderLayout.CENTER);
        add(illustrationAndTeachTCPPanel, BorderLayout.EAST);
    }

    /**
     * Besides the parent's bindings, each TCP selection change is forwarded to the illustration
     * panel.
     */
    @Override
    protected void bindComponents() {
        super.bindComponents();

        tcpComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                g5TCPIllustrationPanel.setSelectedTcp(getSelectedTCP());
            }
        });
    }

    /**
     * After the parent refresh, the apply button state and the zero-payload warning are
     * re-evaluated on the same pass.
     */
    @Override
    public void updateComponents() {
        super.updateComponents();
        applySelectedTCP.setEnabled(isApplySelectedTCPEnabled());
        updateWarningIcon();
    }

    /**
     * Shows the warning icon for this component while the payload is zero and clears it otherwise.
     */
    private void updateWarningIcon() {
        if (isPayloadZero()) {
            showIcon.show(ImageResource.formWarning(), this);
        } else {
            showIcon.clearIcon(this);
        }
    }

    /**
     * After the parent fills the fields, the rotation is recomputed in the active representation
     * and the rotation text fields are overwritten via setToolPositionValueTextFields.
     */
    @Override
    protected void updateRotationPoseInTextFields(Pose6d selectedPose, boolean editable) {
        super.updateRotationPoseInTextFields(selectedPose, editable);
        Vector3d rotation = rotationRepresentation.computeRotation(selectedPose.getRot());
        rotationRepresentation.setValues(rotation);

        setToolPositionValueTextFields(selectedPose);
    }

    /**
     * Adds every representation in list order to a fresh model, whose first added element becomes
     * selected. The action listener is attached only after this call, so filling the model
     * triggers no conversion.
     */
    private void initializeRotationTypeComboBox() {
        final DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
        for (RotationRepresentation rr : rotationRepresentationList) {
            comboBoxModel.addElement(rr);
        }
        rotationTypeComboBox.setModel(comboBoxModel);
    }

    /**
     * The old representation's stored matrix must be read before rotationRepresentation is
     * reassigned, because the new one re-expresses that same orientation. If anything fails,
     * including the cast, the error is logged and the previous representation stays active.
     */
    private void rotationTypeComboBoxActionPerformed() {
        try {
            RotationRepresentation newSelectedRotationRepresentation = (RotationRepresentation)rotationTypeComboBox.getSelectedItem();
            Vector3d rotation = newSelectedRotationRepresentation.computeRotation(rotationRepresentation.getRotationMatrix());
            newSelectedRotationRepresentation.setValues(rotation);

            rotationRepresentation = newSelectedRotationRepresentation;

            // Display the current rotation in the newly selected representation
            setToolRotationValueTextFields(rotation);
        } catch (Exception e) {
            Log.error("Something that was not a RotationRepresentation was in the rotationTypeComboBox: ", e);
        }
    }

    /**
     * Turns conversion off, derives the rotation from the pose, passes it through its rotation
     * matrix and back, stores the result in the representation, and displays the stored values.
     */
    private void setToolPositionValueTextFields(Pose6d toolFeaturePose) {
        rotationRepresentation.setAllowConversion(false);
        Vector3d rotation = rotationRepresentation.computeRotation(toolFeaturePose.getRot());
        rotationRepresentation.setValues(rotationRepresentation.computeRotation(rotationRepresentation.getRotationMatrix(rotation)));

        setToolRotationValueTextFields(rotationRepresentation.getValues());
    }

    /**
     * ANGLES_DEGREES and VECTOR_DEGREES use degFormat; every other type uses rotationFormat. For
     * example, 90 becomes "90.00" in a degree type, while 0.5 becomes "0.5000" otherwise.
     */
    private void setToolRotationValueTextFields(Vector3d rotation) {
        if (rotationRepresentation.getRotationType() == RotationRepresentation.RotationType.ANGLES_DEGREES
                || rotationRepresentation.getRotationType() == RotationRepresentation.RotationType.VECTOR_DEGREES) {
            rotationX.setText(degFormat.format(rotation.x));
            rotationY.setText(degFormat.format(rotation.y));
            rotationZ.setText(degFormat.format(rotation.z));
        } else {
            rotationX.setText(rotationFormat.format(rotation.x));
            rotationY.setText(rotationFormat.format(rotation.y));
            rotationZ.setText(rotationFormat.format(rotation.z));
        }
    }

    /**
     * The TCP card takes the center. The payload card is created in every case but added below it
     * only while the PAYLOAD_OBJECTS toggle is inactive.
     */
    private void initSettingsPanel() {
        final JPanel payloadAndCoGPanel = createPayloadAndCoGPanel();
        final JPanel tcpPanel = createTCPPanel();

        settingsPanel = new JPanel();
        settingsPanel.setLayout(new BorderLayout(5, 5));

        settingsPanel.add(tcpPanel, BorderLayout.CENTER);
        if (FeatureToggle.isInactive("PAYLOAD_OBJECTS")) {
            settingsPanel.add(payloadAndCoGPanel, BorderLayout.SOUTH);
        }
        settingsPanel.setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
    }

    /**
     * Each teach panel is added to teachPanels and becomes a card; the preferred size fixes the
     * east column at 575 by 655.
     */
    private void initIllustrationAndTeachTCPPanel() {
        teachPositionPanel = new TCPTeachPositionPanel(this, textResource, positionRequester);
        teachPanels.add(teachPositionPanel);
        teachOrientationPanel = new TCPTeachOrientationPanel(this, textResource, positionRequester, featureService);
        teachPanels.add(teachOrientationPanel);
        illustrationAndTeachTCPPanel = new JPanel(new CardLayout());
        illustrationAndTeachTCPPanel.setPreferredSize(new Dimension(575, 655));
        // The card keys are ILLUSTRATION_CARD and each teach panel's class name. Switching cards must
        // use the same strings.
        illustrationAndTeachTCPPanel.add(g5TCPIllustrationPanel, ILLUSTRATION_CARD);
        illustrationAndTeachTCPPanel.add(teachPositionPanel, teachPositionPanel.getClass().getName());
        illustrationAndTeachTCPPanel.add(teachOrientationPanel, teachOrientationPanel.getClass().getName());
    }

    /**
     * Creates the TCP widgets into inherited fields, then lays them out. Position fields use the
     * length converter, while rotation fields use DUMMY_CONVERTER, because
     * setToolRotationValueTextFields writes their text directly in the active representation's
     * units.
     */
    private JPanel createTCPPanel() {
        addTCP = new JButton(ImageResource.plusIcon());
        addTCP.setName(ADD_TCP);
        addTCP.setPreferredSize(new Dimension(50, 32));
        addTCP.setFocusable(false);

        renameTCP = new JButton(ImageResource.rename());
        renameTCP.setName(RENAME_TCP);
        renameTCP.setPreferredSize(new Dimension(50, 32));
        renameTCP.setFocusable(false);

        removeTCP = new JButton(ImageResource.delete());
        removeTCP.setName(REMOVE_TCP);
        removeTCP.setPreferredSize(new Dimension(50, 32));
        removeTCP.setFocusable(false);

        positionX = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        positionY = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        positionZ = new NumberField(UnitsValueConverterFactory.getLengthConverter());

        rotationX = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);
        rotationY = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);
        rotationZ = new NumberField(NumberFieldBorderable.DUMMY_CONVERTER);

        teachPosition = new JButton(textResource.wizard(), ImageResource.wizardIcon());
        teachPosition.setName(TEACH_POSITION);
        // The teach wizard starts only when checkAndNotify returns true.
        teachPosition.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (poweredOnRobotRequirement.checkAndNotify()) {
                    teachPositionActionPerformed();
                }
            }
        });

        teachOrientation = new JButton(textResource.wizard(), ImageResource.wizardIcon());
        teachOrientation.setName(TEACH_ORIENTATION);
        // Same power check as the position wizard before the orientation wizard starts.
        teachOrientation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (poweredOnRobotRequirement.checkAndNotify()) {
                    teachOrientationActionPerformed();
                }
            }
        });

        applySelectedTCP = new JButton(ImageResource.defaultIcon());
        applySelectedTCP.setName(APPLY_SELECTED_TCP);
        applySelectedTCP.setPreferredSize(new Dimension(50, 32));
        applySelectedTCP.setFocusable(false);
        // Reports that the selected TCP's name is now the default and disables the button; a TCP
        // combo change or updateComponents re-evaluates it later.
        applySelectedTCP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                TCP selectedTCP = (TCP) tcpComboBox.getSelectedItem();
                DisplayMessageFactory.inform(applySelectedTCP, textResource.tcpIsSetAsDefault(selectedTCP.getName()));
                applySelectedTCP.setEnabled(false);
            }
        });

        tcpComboBox = new JComboBox<>();
        tcpComboBox.setName(AVAILABLE_TCPS);
        tcpComboBox.setPreferredSize(new Dimension(180, 32));
        // Wraps the combo's own border in a 15-pixel empty right margin.
        tcpComboBox.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15), tcpComboBox.getBorder()));
        // This listener only updates the apply button; bindComponents adds a second listener that
        // forwards the selection to the illustration panel.
        tcpComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                applySelectedTCP.setEnabled(isApplySelectedTCPEnabled());
            }
        });

        rotationTypeComboBox = new JComboBox<>();
        initializeRotationTypeComboBox();
        rotationTypeComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                rotationTypeComboBoxActionPerformed();
            }
        });

        // Rows: the TCP controls, a Position header, then X/Y/Z with the position wizard beside Z,
        // an Orientation header, the rotation-type row, then RX/RY/RZ with the orientation wizard
        // beside RZ; returned as a card titled tool center point.
        return viewContext.createFormBuilder()
                .component(renameTCP)
                .spacer()
                .component(tcpComboBox, FormBuilder.PanelConstraints.SPAN_7_COLUMNS)
                .spacer()
                .component(applySelectedTCP)
                .component(addTCP)
                .component(removeTCP)
                .end()
                .end()
                    .label(textResource.Position(), FormBuilder.PanelConstraints.SPAN_6_COLUMNS).end()
                    .label("X", FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(positionX, FormBuilder.PanelConstraints.SPAN_7_COLUMNS).end()
                    .label("Y", FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(positionY, FormBuilder.PanelConstraints.SPAN_7_COLUMNS).end()
                    .label("Z", FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(positionZ, FormBuilder.PanelConstraints.SPAN_7_COLUMNS).spacer(2).component(teachPosition, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end().end()
                    .label(textResource.Orientation(), FormBuilder.PanelConstraints.SPAN_6_COLUMNS).end()
                    .label(textResource.units(), FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(rotationTypeComboBox, FormBuilder.PanelConstraints.SPAN_9_COLUMNS).end()
                    .label("RX", FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(rotationX, FormBuilder.PanelConstraints.SPAN_7_COLUMNS).end()
                    .label("RY", FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(rotationY, FormBuilder.PanelConstraints.SPAN_7_COLUMNS).end()
                    .label("RZ", FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(rotationZ, FormBuilder.PanelConstraints.SPAN_7_COLUMNS).spacer(2).component(teachOrientation, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end()
                .groupColumns(1, 3, 9, 11, 12).getCardPanel(textResource.toolCenterPoint());
    }

    /**
     * Creates the center-of-gravity fields and a payload field that accepts positive numbers only,
     * starts at "0.000" and is not focusable; an UpdatePayloadOnComplete is wired to all of them.
     */
    private JPanel createPayloadAndCoGPanel() {
        centerOfGravityCheckbox = new JCheckBox();
        centerOfGravityCheckbox.setText(textResource.CenterOfGravity());

        cogX = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        cogY = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        cogZ = new NumberField(UnitsValueConverterFactory.getLengthConverter());
        cogXLabel = new JLabel("CX");
        cogYLabel = new JLabel("CY");
        cogZLabel = new JLabel("CZ");

        JLabel payloadHeader = new JLabel();
        payloadHeader.setText(textResource.Payload() + ":");

        ValueConverter<String, Weight> converter = com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory.getWeightConverter();
        payloadTextField = new NumberField(converter);
        payloadTextField.setMode(Mode.PositiveNumbers);
        payloadTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        payloadTextField.setText("0.000");
        payloadTextField.setFocusable(false);

        UpdatePayloadOnComplete payloadAndCOGListener =
                new UpdatePayloadOnComplete(this,
                        payloadTextField,
                        payloadValidationStrategyProvider,
                        payloadWarningValidationStrategyProvider,
                        installationLookupService,
                        centerOfGravityCheckbox,
                        cogX,
                        cogY,
                        cogZ);

        // After the power check passes, the current card is stacked and the estimation wizard is
        // shown. On OK, every field is filled before requestApply runs, so the listener applies
        // the payload and the center of gravity together. Cancel leaves every field unchanged.
        payloadEstimationButton = new JButton(textResource.wizard(), ImageResource.wizardIcon());
        payloadEstimationButton.setName(PAYLOAD_ESTIMATION);
        payloadEstimationButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (poweredOnRobotRequirement.checkAndNotify()) {
                    stackCurrentCardAndSwitchTo(PayloadEstimationWizardCardPanel.class, new PayloadEstimationWizardCallback() {
                        @Override
                        public void onOk(double payload, Vector3d cog) {
                            // String concatenation uses Double.toString, so 1.5 appears as "1.5"
                            // rather than in the "0.000" style.
                            payloadTextField.setText(payload + "");
                            centerOfGravityCheckbox.setSelected(true);
                            cogX.setText(COORDINATE_CONVERTER.convertFrom(cog.getX()) + "");
                            cogY.setText(COORDINATE_CONVERTER.convertFrom(cog.getY()) + "");
                            cogZ.setText(COORDINATE_CONVERTER.convertFrom(cog.getZ()) + "");
                            payloadAndCOGListener.requestApply();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });

        // Payload field and CoG checkbox on the first row, then CX/CY/CZ, with the estimation
        // wizard beside CZ; returned as the payload and center of gravity card.
        return viewContext.createFormBuilder()
                .label(payloadHeader, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(payloadTextField, FormBuilder.PanelConstraints.SPAN_3_COLUMNS).spacer(1)
                    .component(centerOfGravityCheckbox, FormBuilder.PanelConstraints.SPAN_5_COLUMNS)
                .end().end()
                .label(cogXLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(cogX, FormBuilder.PanelConstraints.SPAN_6_COLUMNS)
                .end()
                .label(cogYLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(cogY, FormBuilder.PanelConstraints.SPAN_6_COLUMNS)
                .end()
                .label(cogZLabel, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).component(cogZ, FormBuilder.PanelConstraints.SPAN_6_COLUMNS).spacer(1)
                .component(payloadEstimationButton, FormBuilder.PanelConstraints.SPAN_4_COLUMNS)
                .end()
                .groupColumns(1, 3, 9, 11, 12).getCardPanel(textResource.payloadAndCenterOfGravity());
    }

    /**
     * The illustration panel leaves before the parent switches to a teach panel; teachComplete
     * re-enters it with null data before the parent finishes.
     */
    @Override
    void teachActionPerformed(TCPTeachPanelBase panelBase) {
        g5TCPIllustrationPanel.exit();
        super.teachActionPerformed(panelBase);
    }

    @Override
    public void teachComplete() {
        g5TCPIllustrationPanel.enter(null);
        super.teachComplete();
    }

    /**
     * Active only between enter and exit. On a load it queues exit followed by enter(null) on the
     * Swing thread; that exit disposes the subscription and enter re-adds the same instance.
     */
    private class RefreshOnInstallationLoaded extends InstallationStateListener.Template {
        @Override
        public void installationLoaded(Installation installation) {
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    exit();
                    enter(null);
                }
            });
        }
    }

    /**
     * Queues updateComponents on the Swing thread for each installation load, whether or not the
     * tab has been entered.
     */
    private class UpdateOnInstallationLoaded extends InstallationStateListener.Template {
        @Override
        public void installationLoaded(Installation installation) {
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    updateComponents();
                }
            });
        }
    }
}
