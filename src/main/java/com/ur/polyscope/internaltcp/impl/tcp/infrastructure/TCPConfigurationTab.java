/*
 * Builds the installation screen for editing tool centre points (TCPs), holding each TCP's pose,
 * the tool payload and its centre of gravity, all read from and written back to the `TCPSettings`
 * installation component. A subclass creates the Swing fields in `initComponents`;
 * `bindComponents` and `initHelpIds` then wire listeners and help topics to those fields, so they
 * must run after it. `enter` reloads the combo box model and selection each time the tab is shown.
 * `updateComponents` is the single refresh path: it recomputes enabled states, the visible card
 * and all field values from `TCPSettings`. Teaching runs through `teachActionPerformed`, which
 * records `tcpBeingTaught` and activates a teach panel; results come back via the
 * `TCPTeachCallback` methods.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.lang.EqualsUtil;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPContributed;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.PayloadWarningValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.entities.InstallationPayloadComponent;
import com.ur.polyscope.internaltcp.impl.payload.usecases.UpdatePayloadOnComplete;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.RequestUpdateOfComponents;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPNamingStrategy;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.swing.CardPanel;
import com.ur.swing.CompletedListener;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WideDropDownRenderer;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.number.NumberField;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.logging.Log;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.MutableComboBoxModel;
import javax.vecmath.Vector3d;

/**
 * The TCP configuration tab.
 */
public abstract class TCPConfigurationTab extends CardPanel implements TCPTeachCallback,
        RequestUpdateOfComponents {

    /**
     * Component identifiers are a prefix plus the simple class name, for example
     * "X_AXIS.TCPConfigurationTab", and are passed to the number field binder as field names.
     */
    public static final String TEACH_POSITION = "TEACH_POSITION." + TCPConfigurationTab.class.getSimpleName();
    public static final String TEACH_ORIENTATION = "TEACH_ORIENTATION." + TCPConfigurationTab.class.getSimpleName();

    public static final String ADD_TCP = "ADD_TCP." + TCPConfigurationTab.class.getSimpleName();
    public static final String REMOVE_TCP = "REMOVE_TCP." + TCPConfigurationTab.class.getSimpleName();
    public static final String APPLY_SELECTED_TCP = "APPLY_SELECTED_TCP." + TCPConfigurationTab.class.getSimpleName();
    public static final String AVAILABLE_TCPS = "AVAILABLE_TCPS." + TCPConfigurationTab.class.getSimpleName();
    public static final String SHOW_TCP_CONFIGURATION_ACTION =
            "showTCPConfigurationAction." + TCPConfigurationTab.class.getSimpleName();

    public static final String X_AXIS = "X_AXIS." + TCPConfigurationTab.class.getSimpleName();
    public static final String Y_AXIS = "Y_AXIS." + TCPConfigurationTab.class.getSimpleName();
    public static final String Z_AXIS = "Z_AXIS." + TCPConfigurationTab.class.getSimpleName();
    public static final String ROTATION_X = "ROTATION_X." + TCPConfigurationTab.class.getSimpleName();
    public static final String ROTATION_Y = "ROTATION_Y." + TCPConfigurationTab.class.getSimpleName();
    public static final String ROTATION_Z = "ROTATION_Z." + TCPConfigurationTab.class.getSimpleName();
    public static final String TOOL_PAYLOAD = "TOOL_PAYLOAD." + TCPConfigurationTab.class.getSimpleName();
    static final String RENAME_TCP = "RENAME_TCP." + TCPConfigurationTab.class.getSimpleName();
    /**
     * Pose and centre of gravity values are passed through this meters converter's `convertFrom`
     * before they are written into text fields.
     */
    static final UnitsConverter COORDINATE_CONVERTER = Units.getMetersConverter();
    /**
     * `updateComponents` shows this card when no teach panel is active; otherwise it shows a card
     * named after the active panel's class name, so the teach cards must be added under those
     * names.
     */
    static final String ILLUSTRATION_CARD = "illustration";
    private static final String COG_X = "COG_X." + TCPConfigurationTab.class.getSimpleName();
    private static final String COG_Y = "COG_Y." + TCPConfigurationTab.class.getSimpleName();
    private static final String COG_Z = "COG_Z." + TCPConfigurationTab.class.getSimpleName();
    protected final InstallationComponentLookup installationLookupService;
    protected final TextResource textResource;
    protected final ViewContext viewContext;
    protected final HelpIdAssigner helpIdAssigner;
    private final TCPComboBoxContentHolder tcpComboBoxContentHolder;
    private final TCPNumberFieldBinder numberFieldBinder;
    private final NamingService namingService;
    /**
     * `javax.inject` providers; `get()` is called at each use, so every payload check obtains its
     * strategy through the provider.
     */
    protected Provider<PayloadValidationStrategy> payloadValidationStrategyProvider;
    protected Provider<PayloadWarningValidationStrategy> payloadWarningValidationStrategyProvider;
    /**
     * `isTeaching` is true when any panel here is active; because this is a `HashSet`, iteration
     * order is unspecified.
     */
    Collection<TCPTeachPanelBase> teachPanels = new HashSet<>();
    protected JButton addTCP;
    protected JButton renameTCP;
    protected JButton removeTCP;
    protected JButton applySelectedTCP;
    protected JComboBox tcpComboBox;
    protected JCheckBox centerOfGravityCheckbox;
    protected JLabel cogXLabel;
    protected JLabel cogYLabel;
    protected JLabel cogZLabel;
    protected NumberField payloadTextField;
    protected NumberField cogX;
    protected NumberField cogY;
    protected NumberField cogZ;
    protected JPanel illustrationAndTeachTCPPanel;
    protected NumberField positionX;
    protected NumberField positionY;
    protected NumberField positionZ;
    protected NumberField rotationX;
    protected NumberField rotationY;
    protected NumberField rotationZ;
    protected JPanel settingsPanel;
    protected JButton teachOrientation;
    protected JButton teachPosition;
    protected TCPTeachOrientationPanel teachOrientationPanel;
    protected TCPTeachPositionPanel teachPositionPanel;
    /**
     * The TCP selected when teaching started; the offset callbacks write into it and `enter`
     * restores it as the selection while teaching is still active. It stays null until
     * `teachActionPerformed` runs.
     */
    private TCP tcpBeingTaught;

    /**
     * Only stores dependencies and looks up the text resource and help id assigner from the view
     * context; no Swing components exist yet, as `initComponents` creates them.
     */
    @Inject
    public TCPConfigurationTab(final InstallationComponentLookup installationLookupService,
                               final Provider<PayloadValidationStrategy> payloadValidationStrategyProvider,
                               final Provider<PayloadWarningValidationStrategy> payloadWarningValidationStrategyProvider,
                               final ViewContext viewContext,
                               final TCPComboBoxContentHolder tcpComboBoxContentHolder,
                               final TCPNumberFieldBinder numberFieldBinder,
                               final NamingService namingService) {
        this.installationLookupService = installationLookupService;
        this.payloadValidationStrategyProvider = payloadValidationStrategyProvider;
        this.payloadWarningValidationStrategyProvider = payloadWarningValidationStrategyProvider;
        textResource = viewContext.getTextResource(TextResource.class);
        this.viewContext = viewContext;
        this.tcpComboBoxContentHolder = tcpComboBoxContentHolder;
        this.numberFieldBinder = numberFieldBinder;
        this.namingService = namingService;
        helpIdAssigner = viewContext.getHelpIdAssigner();
    }

    /**
     * Overridable factory for the listener that writes the pose fields back; it captures the
     * current field references, so it must be called after `initComponents`.
     */
    protected CompletedListener createCompletedListener() {
        return new UpdatePoseOnComplete(this, installationLookupService, tcpComboBox, null, positionX, positionY, positionZ, rotationX, rotationY, rotationZ);
    }

    /**
     * Wires every field to its listener. Position and rotation edits all go through one
     * `applyRequest` that forwards to the pose listener's `requestApply`, while payload and centre
     * of gravity edits share a single `UpdatePayloadOnComplete`.
     */
    protected void bindComponents() {
        final CompletedListener listener = createCompletedListener();
        ActionListener applyRequest = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                listener.requestApply();
            }
        };
        final UpdatePayloadOnComplete payloadAndCOGListener = new UpdatePayloadOnComplete(this, payloadTextField,
                payloadValidationStrategyProvider, payloadWarningValidationStrategyProvider,
                installationLookupService,
                centerOfGravityCheckbox, cogX, cogY, cogZ);

        // Each position axis is bounded by its own maximum from `TCPSettings`.
        numberFieldBinder.bindAxis(positionX, applyRequest, TCPSettings.MAX_TCP_LENGTH_X, TCPConfigurationTab.X_AXIS);
        numberFieldBinder.bindAxis(positionY, applyRequest, TCPSettings.MAX_TCP_LENGTH_Y, TCPConfigurationTab.Y_AXIS);
        numberFieldBinder.bindAxis(positionZ, applyRequest, TCPSettings.MAX_TCP_LENGTH_Z, TCPConfigurationTab.Z_AXIS);
        numberFieldBinder.bindRotation(rotationX, applyRequest, TCPConfigurationTab.ROTATION_X);
        numberFieldBinder.bindRotation(rotationY, applyRequest, TCPConfigurationTab.ROTATION_Y);
        numberFieldBinder.bindRotation(rotationZ, applyRequest, TCPConfigurationTab.ROTATION_Z);


        numberFieldBinder.bindPayload(payloadTextField, payloadAndCOGListener, TCPConfigurationTab.TOOL_PAYLOAD);
        // Centre of gravity axes use a fixed bound of 0.5 instead of the `TCPSettings` limits.
        numberFieldBinder.bindAxis(cogX, payloadAndCOGListener, 0.5, COG_X);
        numberFieldBinder.bindAxis(cogY, payloadAndCOGListener, 0.5, COG_Y);
        numberFieldBinder.bindAxis(cogZ, payloadAndCOGListener, 0.5, COG_Z);

        // One rendering strategy serves both the closed combo box renderer and the 700-wide
        // drop-down list.
        TCPRenderingStrategy tcpRenderingStrategy = new TCPRenderingStrategy(installationLookupService, viewContext.getTextResource(TextResource.class), true);

        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);

        ContributedComboBoxRenderer contributedComboBoxRenderer = new ContributedComboBoxRenderer(tcpRenderingStrategy);
        tcpComboBox.setRenderer(contributedComboBoxRenderer);
        tcpComboBox.setModel(getTCPComboBoxModel());
        // This has to follow setModel, because installing the model replaces the selection.
        tcpComboBox.setSelectedItem(tcpSettings.getSelectedTCP_Old());
        tcpComboBox.addPopupMenuListener(new WideDropDownRenderer(tcpRenderingStrategy, 700));

        // A selection change refreshes only the pose fields and buttons; payload and centre of
        // gravity are not re-read here.
        tcpComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updatePoseInTextFields();
            }
        });

        // The TCP is added to the settings first, and the model is fetched again so it includes
        // the new entry. Only then can the new TCP be selected and shown.
        addTCP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
                TCP newTCP = tcpSettings.addNewTCP();
                tcpComboBox.setModel(getTCPComboBoxModel());
                tcpComboBox.setSelectedItem(newTCP);

                updateComponents();
            }
        });

        setupRename();

        // Removes the selected TCP from the settings and from the combo model.
        removeTCP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TCP tcp = (TCP) tcpComboBox.getSelectedItem();
                MutableComboBoxModel model = (MutableComboBoxModel) tcpComboBox.getModel();
                TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);

                // Captured before removal, because afterwards the settings may report a different
                // default.
                boolean setActive = tcp == tcpSettings.getSelectedTCP_Old();
                tcpSettings.removeTCP(tcp);
                // For a `DefaultComboBoxModel`, removing the selected element moves the selection
                // to a neighbouring element. When the removed TCP was the default, the selection
                // is instead replaced with the default the settings now report.
                model.removeElement(tcp);
                // Set active if necessary
                if (setActive) {
                    model.setSelectedItem(tcpSettings.getSelectedTCP_Old());
                }

                updateComponents();
            }
        });

        // Makes the combo box selection the default TCP by name. A failure is only logged; the
        // repaint and refresh still follow, so the UI reflects whatever the settings then hold.
        applySelectedTCP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                TCP selectedItem = (TCP) tcpComboBox.getSelectedItem();
                try {
                    TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
                    tcpSettings.selectTCP(selectedItem.getName());
                    tcpComboBox.repaint();
                } catch (Exception e) {
                    Log.error("Write failed in TCPPositionTab:tcpUpdate");
                }
                updateComponents();
            }
        });


        // Only warns, with hard limits off; it never rejects the value. The payload itself is
        // stored by `payloadAndCOGListener`, which was bound to this field earlier.
        payloadTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PayloadValidationStrategy soft = payloadValidationStrategyProvider.get();
                soft.setHardLimits(false);
                if (!soft.isValid(payloadTextField.getText())) {
                    DisplayMessageFactory.warn(payloadTextField, soft.getErrorMessage(payloadTextField.getText()));
                }
            }
        });

        // Toggling centre of gravity use goes through the same listener as the payload and centre
        // of gravity fields.
        centerOfGravityCheckbox.addActionListener(payloadAndCOGListener);
    }

    /**
     * Several controls share one help topic; the teach buttons and their panels each share a topic
     * too.
     */
    protected void initHelpIds() {
        helpIdAssigner.assignHelpId(tcpComboBox, "gui:installation_tcp_position");
        helpIdAssigner.assignHelpId(positionX, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(positionY, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(positionZ, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(rotationX, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(rotationY, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(rotationZ, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(addTCP, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(removeTCP, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(renameTCP, "gui:installation:tcp:modifying_adding_removing");
        helpIdAssigner.assignHelpId(applySelectedTCP, "gui:installation:tcp:default");
        helpIdAssigner.assignHelpId(payloadTextField, "gui:installation:tcp:payload");
        helpIdAssigner.assignHelpId(centerOfGravityCheckbox, "gui:installation:tcp:center_of_gravity");
        helpIdAssigner.assignHelpId(teachPosition, "gui:installation:tcp:teaching_position");
        helpIdAssigner.assignHelpId(teachPositionPanel, "gui:installation:tcp:teaching_position");
        helpIdAssigner.assignHelpId(teachOrientation, "gui:installation:tcp:teaching_orientation");
        helpIdAssigner.assignHelpId(teachOrientationPanel, "gui:installation:tcp:teaching_orientation");
    }

    /**
     * Runs each time the tab is shown.
     */
    @Override
    public void enter(Object hint) {
        super.enter(hint);

        // Only a hint equal to `Boolean.TRUE` hides the teach buttons; null, false or any other
        // object leaves them visible.
        boolean disableTeaching = hint != null && hint.equals(true);
        teachPosition.setVisible(!disableTeaching);
        teachOrientation.setVisible(!disableTeaching);

        for (TCPTeachPanelBase panelBase : teachPanels) {
            try {
                // A `NullPointerException` from one panel is swallowed, so the remaining panels
                // still enter.
                panelBase.enter();
            } catch (NullPointerException e) {
                // A teach panel that fails to enter is skipped
            }
        }
        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        // The model is reloaded because TCPs may have changed while the tab was hidden. While a
        // teach panel is active, the TCP being taught stays selected rather than jumping to the
        // default.
        tcpComboBox.setModel(getTCPComboBoxModel());
        tcpComboBox.setSelectedItem((isTeaching() ? tcpBeingTaught : tcpSettings.getSelectedTCP_Old()));

        updateComponents();
    }

    private DefaultComboBoxModel getTCPComboBoxModel() {
        return tcpComboBoxContentHolder.getTcpComboBoxModel();
    }

    /**
     * Builds the validator used by the rename text picker.
     */
    private ValidationStrategy getTCPNameValidationStrategy() {
        return new ValidationStrategy() {
            @Override
            public boolean isValid(String name) {
                // `oldName` stays empty when nothing or a non-TCP is selected.
                String oldName = "";
                Object selectedItem = tcpComboBox.getModel().getSelectedItem();
                if (selectedItem instanceof TCP) {
                    TCP tcp = (TCP) selectedItem;
                    oldName = tcp.getName();
                }

                // A name passes if the naming service accepts it, it is unused and not reserved,
                // or it equals the current name. Example: renaming "A" to "A" passes although "A"
                // is in use, because it matches `oldName`.
                if ((namingService.isNameValid(TCP.class, name)
                        && !namingService.isNameUsed(TCP.class, name)
                        && !namingService.isReservedName(name))
                        || name.equals(oldName)) {
                    return true;
                }
                return false;
            }

            // Messages are checked in a fixed order: empty input gives an empty message, then
            // length, then invalid or reserved, then already used. `illegalName` is the fallback
            // when none of these apply.
            @Override
            public String getErrorMessage(String name) {
                if (name.length() == 0) {
                    return "";
                }

                int maximumLength = namingService.maxNameLength(TCP.class);
                if (name.length() > maximumLength) {
                    return textResource.maximumTextLength(maximumLength);
                }

                if (!namingService.isNameValid(TCP.class, name) || namingService.isReservedName(name)) {
                    return textResource.illegalName();
                }

                if (namingService.isNameUsed(TCP.class, name)) {
                    return textResource.nameIsAlreadyUsed();
                }

                return textResource.illegalName();
            }
        };
    }

    private void setupRename() {
        TextHolder provider = createTextHolder();
        TextFieldUtils.bindTextPicker(renameTCP, provider, getTCPNameValidationStrategy());
    }

    /**
     * Text source for the rename picker. `getText` returns the selected TCP's name, or an empty
     * string when the selection is not a TCP.
     */
    TextHolder createTextHolder() {
        return new TextHolder() {
            public String getText() {
                Object selectedItem = tcpComboBox.getSelectedItem();
                if (selectedItem instanceof TCP) {
                    TCP tcp = (TCP) selectedItem;
                    return tcp.getName();
                }
                return "";
            }

            public void setText(String text) {
                TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);

                // The default is read before renaming, because it is compared by identity
                // afterwards.
                TCP selectedTCP = tcpSettings.getSelectedTCP_Old();
                Object selectedItem = tcpComboBox.getModel().getSelectedItem();

                if (selectedItem instanceof TCP) {
                    TCP tcp = (TCP) selectedItem;
                    // Through the TCP naming strategy, as the host's @NameChange aspect does, so
                    // that TCPObserver.nameChanged reaches the program's references.
                    new TCPNamingStrategy(namingService).setName(tcp, text);
                    // The default is selected by name, so after renaming the default TCP it is
                    // selected again under its new name.
                    if (selectedTCP == selectedItem) {
                        tcpSettings.selectTCP(text);
                    }
                    updateComponents();
                }
            }
        };
    }

    /**
     * The single refresh path after any change.
     */
    @Override
    public void updateComponents() {
        CardLayout cardLayout = (CardLayout) illustrationAndTeachTCPPanel.getLayout();

        // Recursively disables the whole settings panel while any teach panel is active, and
        // re-enables it otherwise.
        setEnabled(settingsPanel, !isTeaching());

        String cardToShow = ILLUSTRATION_CARD;
        // Shows the card of the first active teach panel found, or the illustration when none is
        // active.
        for (TCPTeachPanelBase teachPanel : teachPanels) {
            if (teachPanel.isActive()) {
                cardToShow = teachPanel.getClass().getName();
                break;
            }
        }
        cardLayout.show(illustrationAndTeachTCPPanel, cardToShow);

        updatePoseInTextFields();
        updatePayload();

        updateCenterOfGravity();
    }

    /**
     * Replaces only the position part of the taught TCP's offset, keeping its rotation. The vector
     * is copied, so the caller's object is not kept. `tcpBeingTaught` must already be set by
     * `teachActionPerformed`.
     */
    @Override
    public void setPositionOffset(Vector3d calculatedOffset) {
        Pose6d offset = tcpBeingTaught.getOffset();
        offset.setPos(new Vector3d(calculatedOffset));
        tcpBeingTaught.setOffset(offset);
        applyTCPIfDefault(tcpBeingTaught);
        updateComponents();
    }

    /**
     * Same as `setPositionOffset`, but replaces only the rotation part and keeps the position.
     */
    @Override
    public void setOrientationOffset(Vector3d calculatedOffset) {
        Pose6d offset = tcpBeingTaught.getOffset();
        offset.setRot(new Vector3d(calculatedOffset));
        tcpBeingTaught.setOffset(offset);
        applyTCPIfDefault(tcpBeingTaught);
        updateComponents();
    }

    /**
     * If the changed TCP has the same name as the current default, selects it again by that name
     * so the default picks up the new offset. `EqualsUtil` compares the two names.
     */
    private void applyTCPIfDefault(TCP newTCP) {
        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        String newTCPName = newTCP.getName();
        if (EqualsUtil.equals(newTCPName, tcpSettings.getSelectedTCP_Old().getName())) {
            tcpSettings.selectTCP(newTCPName);
        }
    }

    protected boolean isTeaching() {
        for (TCPTeachPanelBase panelBase : teachPanels) {
            if (panelBase.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts the payload to `InstallationPayloadComponent`; any other payload type throws
     * `ClassCastException`. The result is compared with `Weight.ZERO`.
     */
    protected boolean isPayloadZero() {
        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        InstallationPayloadComponent payloadComponent = (InstallationPayloadComponent) tcpSettings.getPayload();
        return Weight.ZERO.equals(payloadComponent.payload());
    }

    /**
     * Does nothing when no TCP is selected. Otherwise, teach, rename and pose fields are editable
     * only for a non-contributed TCP while nothing is being taught.
     */
    void updatePoseInTextFields() {
        TCP selectedTCP = getSelectedTCP();

        if (selectedTCP != null) {
            boolean editable = isPoseInEditable(selectedTCP);

            teachPosition.setEnabled(editable);
            teachOrientation.setEnabled(editable);

            applySelectedTCP.setEnabled(isApplySelectedTCPEnabled());

            renameTCP.setEnabled(editable);
            // Remove additionally needs the selection to be removable, meaning not contributed and
            // not the last user-defined TCP.
            removeTCP.setEnabled(!isTeaching() && isSelectedTcpRemoveable());

            Pose6d selectedPose = selectedTCP.getOffset();
            updatePositionPoseInTextFields(selectedPose, editable);
            updateRotationPoseInTextFields(selectedPose, editable);
        }
    }

    protected TCP getSelectedTCP() {
        return (TCP) tcpComboBox.getSelectedItem();
    }

    /**
     * Text is the converted `double` concatenated onto an empty string, so it uses
     * `Double.toString` formatting.
     */
    private void updatePositionPoseInTextFields(Pose6d selectedPose, boolean editable) {
        positionX.setText("" + COORDINATE_CONVERTER.convertFrom(selectedPose.getX()));
        positionY.setText("" + COORDINATE_CONVERTER.convertFrom(selectedPose.getY()));
        positionZ.setText("" + COORDINATE_CONVERTER.convertFrom(selectedPose.getZ()));
        setEnabled(positionX, editable);
        setEnabled(positionY, editable);
        setEnabled(positionZ, editable);
    }

    /**
     * This base version only sets the enabled state of the rotation fields and writes no text.
     */
    protected void updateRotationPoseInTextFields(Pose6d selectedPose, boolean editable) {
        setEnabled(rotationX, editable);
        setEnabled(rotationY, editable);
        setEnabled(rotationZ, editable);
    }

    /**
     * Also toggles the border. A `NumberField` argument binds to this overload, not to the
     * recursive `Component` version.
     */
    private void setEnabled(NumberField numberField, boolean enabled) {
        numberField.setEnabled(enabled);
        numberField.setBorderEnabled(enabled);
    }

    private boolean isPoseInEditable(TCP selectedTCP) {
        boolean contributedTCP = isContributedTCP(selectedTCP);
        boolean teaching = isTeaching();
        return !(contributedTCP || teaching);
    }

    protected boolean isContributedTCP(TCP tcp) {
        return tcp instanceof TCPContributed;
    }

    /**
     * The last user-defined TCP cannot be removed. Example: with one user-defined TCP, `size()` is
     * 1, so the result is false; with two it is true unless the selection is contributed.
     */
    private boolean isSelectedTcpRemoveable() {
        TCP selectedTcp = (TCP) tcpComboBox.getSelectedItem();
        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        return !isContributedTCP(selectedTcp) && tcpSettings.getUserDefinedTCPs().size() > 1;
    }

    /**
     * Compares by identity: Apply is enabled only when the selection is a different object from
     * the current default.
     */
    boolean isApplySelectedTCPEnabled() {
        TCP selectedTCP = (TCP) tcpComboBox.getSelectedItem();
        TCP defaultTCP = installationLookupService.getComponent(TCPSettings.class).getSelectedTCP_Old();
        return selectedTCP != defaultTCP;
    }

    private void updatePayload() {
        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        InstallationPayloadComponent payloadComponent = (InstallationPayloadComponent) tcpSettings.getPayload();

        payloadTextField.setValue(payloadComponent.payload());
    }

    /**
     * When the payload uses a centre of gravity, shows that vector with the fields enabled.
     * Otherwise shows the default TCP's position offset with the fields disabled.
     */
    private void updateCenterOfGravity() {
        TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
        InstallationPayloadComponent payloadComponent = (InstallationPayloadComponent) tcpSettings.getPayload();

        if (payloadComponent.useCenterOfGravity()) {
            Vector3d cog = payloadComponent.centerOfGravity();
            setCenterOfGravityEnabled(true);
            centerOfGravityCheckbox.setSelected(true);
            cogX.setText("" + COORDINATE_CONVERTER.convertFrom(cog.getX()));
            cogY.setText("" + COORDINATE_CONVERTER.convertFrom(cog.getY()));
            cogZ.setText("" + COORDINATE_CONVERTER.convertFrom(cog.getZ()));
        } else {
            setCenterOfGravityEnabled(false);
            centerOfGravityCheckbox.setSelected(false);
            // The default TCP is read from the settings here, not the combo box selection.
            Vector3d activeTCPPositionOffset = installationLookupService.getComponent(TCPSettings.class).getSelectedTCP_Old().getOffset().getPos();
            cogX.setText("" + COORDINATE_CONVERTER.convertFrom(activeTCPPositionOffset.x));
            cogY.setText("" + COORDINATE_CONVERTER.convertFrom(activeTCPPositionOffset.y));
            cogZ.setText("" + COORDINATE_CONVERTER.convertFrom(activeTCPPositionOffset.z));
        }
    }

    /**
     * Leaves the labels and fields untouched while teaching, so the centre of gravity state does
     * not override the teaching state.
     */
    private void setCenterOfGravityEnabled(boolean enabled) {
        if (!isTeaching()) {
            cogXLabel.setEnabled(enabled);
            cogYLabel.setEnabled(enabled);
            cogZLabel.setEnabled(enabled);
            cogX.setEnabled(enabled);
            cogY.setEnabled(enabled);
            cogZ.setEnabled(enabled);
        }
    }

    /**
     * The subclass must create every component field here, before `bindComponents` and
     * `initHelpIds` use them.
     */
    protected abstract void initComponents();

    /**
     * Starts teaching for the current selection. The TCP is recorded first, because the offset
     * callbacks write into it; activating the panel then makes `updateComponents` show its card
     * and lock the settings panel.
     */
    void teachActionPerformed(TCPTeachPanelBase panelBase) {
        tcpBeingTaught = (TCP) tcpComboBox.getSelectedItem();

        panelBase.setActive(true);
        updateComponents();
    }

    void teachPositionActionPerformed() {
        teachActionPerformed(teachPositionPanel);
    }

    void teachOrientationActionPerformed() {
        teachActionPerformed(teachOrientationPanel);
    }

    /**
     * Applies the state to the component and to every descendant.
     */
    private void setEnabled(Component component, boolean enabled) {
        component.setEnabled(enabled);
        if (component instanceof Container) {
            Container container = (Container) component;
            Component[] components = container.getComponents();

            for (Component child : components) {
                setEnabled(child, enabled);
            }
        }
    }

    /**
     * Refreshes the tab, so the card, enabled states and values are recomputed from the panels'
     * and settings' current state.
     */
    @Override
    public void teachComplete() {
        updateComponents();
    }

    /**
     * The tab itself is the card panel that teach panels report back to.
     */
    @Override
    public CardPanel getTeachCallbackCardPanel() {
        return this;
    }

    /**
     * Package-private accessors that expose the created components to code in this package.
     */
    JButton getAddTCP() {
        return addTCP;
    }

    JButton getRemoveTCP() {
        return removeTCP;
    }

    JComboBox getTcpComboBox() {
        return tcpComboBox;
    }

    NumberField getPositionX() {
        return positionX;
    }

    NumberField getPositionY() {
        return positionY;
    }

    NumberField getPositionZ() {
        return positionZ;
    }

    NumberField getRotationX() {
        return rotationX;
    }

    NumberField getRotationY() {
        return rotationY;
    }

    NumberField getRotationZ() {
        return rotationZ;
    }

    JButton getApplySelectedTCP() {
        return applySelectedTCP;
    }
}
