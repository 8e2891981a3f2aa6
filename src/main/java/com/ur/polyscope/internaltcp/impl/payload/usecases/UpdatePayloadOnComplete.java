/*
 * Applies the payload weight and centre of gravity entered in UI fields to the installation's TCP
 * settings. The constructor installs a hard-limit error validator, a separate soft-limit warning
 * validator and a two-decimal format on the payload field. requestApply runs from an action event
 * or from the completion template. It builds a new payload component from the fields, falling back
 * to the current values for any field that does not validate. It stores and sends the component to
 * the controller only when it differs from the stored one, then always asks the tab to refresh.
 */
package com.ur.polyscope.internaltcp.impl.payload.usecases;

import com.ur.lang.EqualsUtil;
import com.ur.lang.PrimitiveUtils;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.ControllerSocketSender;
import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.PayloadWarningValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.entities.InstallationPayloadComponent;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.RequestUpdateOfComponents;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.CompletedListener;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Provider;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.vecmath.Vector3d;

/**
 * Serves as both a completion listener and an ActionListener, so both kinds of event end up in
 * requestApply.
 */
public final class UpdatePayloadOnComplete extends CompletedListener.Template implements ActionListener {

    /**
     * Used by translate to convert each typed COG coordinate before it goes into the vector.
     */
    private static final UnitsConverter coordinateConverter = Units.getMetersConverter();
    private final RequestUpdateOfComponents tcpPositionTab;
    private final NumberField payloadTextField;
    private final InstallationComponentLookup installationLookupService;
    private final AbstractButton cogButton;
    /**
     * getCOG only reads these fields when there are exactly three of them, in x, y, z order; any
     * other count yields no COG.
     */
    private final JTextField[] cogFields;

    public UpdatePayloadOnComplete(RequestUpdateOfComponents tcpPositionTab, NumberField payloadTextField,
            Provider<PayloadValidationStrategy> payloadValidationStrategyProvider,
            Provider<PayloadWarningValidationStrategy> payloadWarningValidationStrategyProvider,
            InstallationComponentLookup installationLookupService, AbstractButton cogButton, JTextField... cogFields) {
        this.tcpPositionTab = tcpPositionTab;
        this.payloadTextField = payloadTextField;
        this.installationLookupService = installationLookupService;
        this.cogButton = cogButton;
        this.cogFields = cogFields;

        // Two separate strategy instances are needed because each carries its own limit flag: this
        // hard one rejects values, and the soft one below only warns.
        final PayloadValidationStrategy hard = payloadValidationStrategyProvider.get();
        hard.setHardLimits(true);

        final PayloadWarningValidationStrategy soft = payloadWarningValidationStrategyProvider.get();
        soft.setHardLimits(false);

        payloadTextField.setErrorValidationStrategy(hard);
        payloadTextField.setWarningValidationStrategy(soft);
        // TWO_DECIMALS is static, so it is initialized when the class loads and is already set
        // here even though it is declared at the bottom.
        payloadTextField.setFormat(TWO_DECIMALS);
    }

    public void actionPerformed(ActionEvent e) {
        requestApply();
    }

    @Override
    public void requestApply() {
        final TCPSettings settings = installationLookupService.getComponent(TCPSettings.class);

        // The cast requires the stored payload to be an InstallationPayloadComponent; any other
        // type throws ClassCastException.
        InstallationPayloadComponent currentPayload = (InstallationPayloadComponent) settings.getPayload();
        InstallationPayloadComponent newPayload = new InstallationPayloadComponent(getPayload(currentPayload.payload()), getCOG(currentPayload.centerOfGravity()));

        // An unchanged payload is neither stored again nor sent, so repeated applies of the same
        // values send no controller message.
        if (!EqualsUtil.equals(settings.getPayload(), newPayload)) {
            settings.setPayload(newPayload);
            // With a COG present (button selected), weight and vector are sent together; otherwise
            // only the weight is sent.
            if (newPayload.useCenterOfGravity()) {
                ControllerSocketSender.sendSetToolPayload(newPayload.getSiWeight(), newPayload.centerOfGravity());
            } else {
                ControllerSocketSender.sendSetToolPayload(newPayload.getSiWeight());
            }
        }
        // Runs even when nothing changed, so the tab redraws after an invalid entry has been
        // replaced by the current value.
        tcpPositionTab.updateComponents();
    }

    private Weight getPayload(Weight currentPayload) {
        if (payloadTextField.isValidValue()) {
            return (Weight) payloadTextField.getValue();
        } else {
            return currentPayload;
        }
    }

    /**
     * Returns null unless the button exists, is selected and exactly three fields (x, y, z) are
     * given. An axis whose field refuses its text keeps its current value (0 with no current COG).
     */
    private Vector3d getCOG(Vector3d currentCog) {
        if (cogButton != null && cogButton.isSelected()) {
            if (cogFields != null && cogFields.length == 3) {
                if (currentCog == null) {
                    currentCog = new Vector3d();
                }
                return new Vector3d(
                        translate(cogFields[0], currentCog.getX()),
                        translate(cogFields[1], currentCog.getY()),
                        translate(cogFields[2], currentCog.getZ()));
            }
        }
        return null;
    }

    private double translate(JTextField field, double currentValue) {
        // A NumberField that fails validation, or text that does not parse (e.g. "abc" yields
        // NaN), keeps the current coordinate; a plain JTextField is judged only by parsing.
        final boolean refused = field instanceof NumberField && !((NumberField) field).isValidValue();
        final double typed = PrimitiveUtils.parseDouble(field.getText(), Double.NaN);
        return refused || Double.isNaN(typed) ? currentValue : coordinateConverter.convertTo(typed);
    }

    /**
     * English symbols force '.' as the decimal separator whatever the default locale is, so 1.5
     * formats as "1.50" and 0 as "0.00".
     */
    public static final DecimalFormat TWO_DECIMALS = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.ENGLISH));
}
