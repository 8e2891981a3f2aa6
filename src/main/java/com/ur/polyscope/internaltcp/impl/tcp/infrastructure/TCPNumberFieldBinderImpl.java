/*
 * Configures NumberFields for TCP position, rotation and payload input. Each bind method sets the
 * field's display format, an error validator, a warning validator, the listener and the field
 * name. Positions follow the current length unit, using three decimals when millimetres are not
 * the display unit and two otherwise. Payload validation strategies come fresh from providers on
 * each bind.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.internaltcp.impl.payload.PayloadWarningValidationStrategy;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.ViewContext;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.Units;
import com.ur.swing.units.UnitsConverter;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

public class TCPNumberFieldBinderImpl implements TCPNumberFieldBinder{

    /**
     * Locale.ENGLISH keeps '.' as the decimal separator whatever the system locale.
     */
    private static final NumberFormat ROTATION_FORMATTER = new DecimalFormat("##0.0000", new DecimalFormatSymbols(Locale.ENGLISH));
    private static final int ROTATION_FORMATTER_DECIMAL_PLACES = 4;
    private static final int PAYLOAD_DECIMAL_PLACES = 2;

    private final Provider<PayloadValidationStrategy> payloadValidationStrategyProvider;
    private Provider<PayloadWarningValidationStrategy> payloadWarningValidationStrategyProvider;

    private final TextResource textResource;

    @Inject
    public TCPNumberFieldBinderImpl(Provider<PayloadValidationStrategy> payloadValidationStrategyProvider,
                                    Provider<PayloadWarningValidationStrategy> payloadWarningValidationStrategyProvider,
                                    ViewContext viewContext) {
        this.payloadValidationStrategyProvider = payloadValidationStrategyProvider;
        this.payloadWarningValidationStrategyProvider = payloadWarningValidationStrategyProvider;
        this.textResource = viewContext.getTextResource(TextResource.class);
    }

    /**
     * The display unit counts as non-metric when converting 1 through the mm converter gives
     * anything other than 1.
     */
    private boolean isUS() {
        return Units.getMmConverter().convertTo(1) != 1;
    }

    @Override
    public void bindAxis(NumberField axis,
                         ActionListener listener,
                         double hardLimit,
                         String name) {
        DecimalFormat coordinateFormat;
        if (isUS()){
             coordinateFormat = new DecimalFormat("##0.0##", new DecimalFormatSymbols(Locale.ENGLISH));
        } else {
            coordinateFormat = new DecimalFormat("##0.0#", new DecimalFormatSymbols(Locale.ENGLISH));
        }
        axis.setFormat(coordinateFormat);
        axis.addActionListener(listener);

        // Out-of-range values are errors, while extra decimal places below only produce warnings.
        axis.setErrorValidationStrategy(getHardLimitValidationStrategy(Units.getMetersConverter(), hardLimit));

        int coordinateDecimalPlaces;
        if (isUS()){
            coordinateDecimalPlaces = 3;
        } else {
            coordinateDecimalPlaces = 2;
        }

        axis.setWarningValidationStrategy(ValidationFactory.getDecimalPlacesValidator(coordinateDecimalPlaces));

        axis.setName(name);
    }

    @Override
    public void bindRotation(NumberField rotation,
                             ActionListener listener,
                             String name) {
        rotation.setFormat(ROTATION_FORMATTER);
        rotation.setErrorValidationStrategy(ValidationFactory.getNumberValidator());
        rotation.setWarningValidationStrategy(ValidationFactory.getDecimalPlacesValidator(ROTATION_FORMATTER_DECIMAL_PLACES));
        rotation.addActionListener(listener);
        rotation.setName(name);
    }

    @Override
    public void bindPayload(NumberField payload, ActionListener listener, String name) {
        final DecimalFormat twoDecimals = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.ENGLISH));
        payload.setFormat(twoDecimals);
        // The provider supplies the strategy, so each bound payload field gets the instance the
        // provider returns.
        payload.setErrorValidationStrategy(payloadValidationStrategyProvider.get());

        PayloadWarningValidationStrategy warningValidationStrategy = payloadWarningValidationStrategyProvider.get();
        // Hard limits are turned off on the warning instance, so this check warns instead of
        // blocking.
        warningValidationStrategy.setHardLimits(false);
        ValidationStrategy decimalPlacesValidator = ValidationFactory.getDecimalPlacesValidator(PAYLOAD_DECIMAL_PLACES);
        // The composite lets one warning slot hold both the decimal-places check and the payload
        // warning check.
        ValidationStrategy.Composite composite = new ValidationStrategy.Composite();
        composite.add(decimalPlacesValidator);
        composite.add(warningValidationStrategy);

        payload.setWarningValidationStrategy(composite);
        payload.addActionListener(listener);
        payload.setName(name);
    }

    private ValidationStrategy getHardLimitValidationStrategy(final UnitsConverter converter, double maximum) {
        // The limit is converted with the given converter and mirrored around zero, so if
        // convertFrom yields 500, the range is -500 to 500 and the message shows both bounds with
        // the unit.
        final double max = converter.convertFrom(maximum);
        final double min = -max;
        final String message = textResource.valueOutOfRange(min, converter.getUnit(), max);
        return ValidationFactory.getRangeValidator(min, max, message);
    }
}
