/*
 * Builds the initialization-screen row that shows the robot's active payload: a caption, an
 * editable weight field and a unit label. Card enter and exit are forwarded to the presenter. The
 * constructor registers the view with the presenter and eagerly builds the panel through lazy
 * getters, which also create the field and install its validators. The presenter pushes view
 * models through setPayload, which updates the field's value and enabled state. Action events from
 * the field go to a G3InitializePayloadOnComplete listener.
 */
package com.ur.polyscope.internaltcp.impl.payload.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.usecases.G3InitializePayloadOnComplete;
import com.ur.polyscope.internaltcp.impl.payload.usecases.PayloadPresenter;
import com.ur.polyscope.internaltcp.impl.payload.usecases.PayloadView;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.number.NumberField;
import com.ur.swing.number.NumberFieldBorderable;
import com.ur.swing.units.Units;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

@HasKey("g3-initialize-robot-payload")
public class G3InitializeRobotPayloadView implements PayloadView, ViewComponent, EnterExitCard {

    private static final Border DEFAULT_SUBPANEL_BORDER = new EmptyBorder(8, 0, 8, 0);
    private static final Dimension DEFAULT_LABEL_SIZE = new Dimension(200, 15);
    private static final Dimension PAYLOAD_PANEL_SIZE = new Dimension(700, 40);
    private static final Dimension KG_LABEL_SIZE = new Dimension(100, 15);
    private static final Dimension PAYLOAD_FIELD_DIMENSION = new Dimension(82, 30);
    private JPanel payloadPanel;
    private JLabel payloadLabel;
    /**
     * Created by getPayloadPanel during construction, so setPayload and the help-id assignment can
     * use it without a null check.
     */
    private NumberField activePayload;
    private JLabel kgLabel;
    private final ViewContext viewContext;
    private final Provider<PayloadValidationStrategy> payloadValidationStrategyProvider;
    private final PayloadPresenter presenter;
    private final ControllerInterface controllerInterface;

    @Inject
    public G3InitializeRobotPayloadView(
            ViewContext viewContext,
            Provider<PayloadValidationStrategy> payloadValidationStrategyProvider,
            PayloadPresenter presenter,
            ControllerInterface controllerInterface) {
        this.viewContext = viewContext;
        this.payloadValidationStrategyProvider = payloadValidationStrategyProvider;
        this.presenter = presenter;
        this.controllerInterface = controllerInterface;
        // Registers this view so the presenter can push view models through setPayload.
        this.presenter.setView(this);
        // Must run before the help id is assigned, because it is what creates activePayload;
        // without it assignHelpId would receive null.
        getPayloadPanel();
        final HelpIdAssigner helpIdAssigner = viewContext.getHelpIdAssigner();
        helpIdAssigner.assignHelpId(activePayload, "gui:initialization_screen_payload_and_installation");
    }

    @Override
    public void setPayload(PayloadPresenter.PayloadViewModel payloadViewModel) {
        // Validators are only reconsidered when the enabled state actually changes, and only on
        // the switch to enabled.
        if (activePayload.isEnabled() != payloadViewModel.activePayloadEnabled) {
            activePayload.setEnabled(payloadViewModel.activePayloadEnabled);
            if (payloadViewModel.activePayloadEnabled) {
                // Validators are normally installed while the panel is built; this reinstalls them
                // only if no error strategy is present.
                if (activePayload.getErrorValidationStrategy() == null) {
                    setPayloadValidators();
                }
            }
        }
        // Applied on every call, whether or not the enabled state changed.
        activePayload.setValue(payloadViewModel.activePayload);
    }

    private void setPayloadValidators() {
        final PayloadValidationStrategy payloadValidationStrategy = payloadValidationStrategyProvider.get();
        // This instance has its limit flag turned off and is used only inside the warning
        // composite.
        payloadValidationStrategy.setHardLimits(false);
        // Warnings combine a two-decimal-place check with the payload limits, so a value like
        // 1.234 is flagged for its third decimal.
        final ValidationStrategy.Composite warningValidations = new ValidationStrategy.Composite(
                ValidationFactory.getDecimalPlacesValidator(2), payloadValidationStrategy);
        // The error strategy is a separate instance from the provider, left with its own limit
        // setting.
        activePayload.setErrorValidationStrategy(payloadValidationStrategyProvider.get());
        activePayload.setWarningValidationStrategy(warningValidations);
    }

    private JPanel getPayloadPanel() {
        // Built once; later calls, including asComponent, return the same panel instance.
        if (payloadPanel == null) {
            payloadPanel = new JPanel();
            payloadPanel.setMinimumSize(PAYLOAD_PANEL_SIZE);
            payloadPanel.setMaximumSize(PAYLOAD_PANEL_SIZE);
            payloadPanel.setPreferredSize(PAYLOAD_PANEL_SIZE);
            payloadPanel.setBorder(DEFAULT_SUBPANEL_BORDER);
            // A left-aligned flow with no gaps places the caption, field and unit label in one row
            // in that order.
            payloadPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            payloadPanel.add(getPayloadLabel());
            payloadPanel.add(getActivePayload());
            payloadPanel.add(getKgLabel());
            // Runs after getActivePayload has created the field, which the validators are attached
            // to.
            setPayloadValidators();
        }
        return payloadPanel;
    }

    private JLabel getPayloadLabel() {
        if (payloadLabel == null) {
            TextResource textResource = viewContext.getTextResource(TextResource.class);
            Font descriptionFont = viewContext.getFontFactory().getDefaultFont();

            payloadLabel = new JLabel(textResource.activePayload());

            payloadLabel.setMinimumSize(DEFAULT_LABEL_SIZE);
            payloadLabel.setMaximumSize(DEFAULT_LABEL_SIZE);
            payloadLabel.setPreferredSize(DEFAULT_LABEL_SIZE);

            payloadLabel.setFont(descriptionFont);

        }
        return payloadLabel;
    }

    private NumberFieldBorderable getActivePayload() {
        if (activePayload == null) {
            Font font = viewContext.getFontFactory().getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.VERY_LARGE);
            activePayload = new NumberField(UnitsValueConverterFactory.getWeightConverter());
            // Shows the placeholder until the presenter's first setPayload supplies a value.
            activePayload.setText(NO_ACTIVE_PAYLOAD_RECEIVED);
            activePayload.setHorizontalAlignment(SwingConstants.RIGHT);
            activePayload.setFont(font);
            activePayload.setMinimumSize(PAYLOAD_FIELD_DIMENSION);
            activePayload.setPreferredSize(PAYLOAD_FIELD_DIMENSION);
            activePayload.setMaximumSize(PAYLOAD_FIELD_DIMENSION);
            activePayload.setSize(PAYLOAD_FIELD_DIMENSION);
            // Passes the same width as both bounds, so the number field keeps a fixed width.
            activePayload.setNumberFieldWidth(PAYLOAD_FIELD_DIMENSION.width, PAYLOAD_FIELD_DIMENSION.width);
            // The listener gets the field, the validator provider and the controller interface.
            activePayload.addActionListener(new G3InitializePayloadOnComplete(activePayload, payloadValidationStrategyProvider, controllerInterface));

            activePayload.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
        }
        return activePayload;
    }

    private JLabel getKgLabel() {
        if (kgLabel == null) {
            // The leading space separates the unit text from the field.
            kgLabel = new JLabel(" " + Units.getKgConverter().getUnit());
            kgLabel.setMinimumSize(KG_LABEL_SIZE);
            kgLabel.setMaximumSize(KG_LABEL_SIZE);
            kgLabel.setPreferredSize(KG_LABEL_SIZE);
        }
        return kgLabel;
    }

    @Override
    public JComponent asComponent() {
        return getPayloadPanel();
    }

    /**
     * No modify listener is kept; data reaches this view only through the presenter.
     */
    @Override
    public void setModifyListener(ModifyListener modifyListener) {

    }

    /**
     * The domain is ignored for the same reason.
     */
    @Override
    public void setDomain(DomainComponent domainComponent) {

    }

    @Override
    public void enter(Object object) {
        presenter.enter();
    }

    @Override
    public Object exit() {
        presenter.exit();
        // The card hands no state to the next card.
        return null;
    }
}
