/*
 * Configures a payload number field with hard-limit errors, soft-limit warnings and two-decimal
 * formatting. On completion or an action event, it passes the entered weight as a double to the
 * static socket sender.
 */
package com.ur.polyscope.internaltcp.impl.payload.usecases;

import com.ur.polyscope.internaltcp.impl.ControllerSocketSender;
import com.ur.polyscope.internaltcp.impl.payload.PayloadValidationStrategy;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.CompletedListener;
import com.ur.swing.number.NumberField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Provider;

public final class InitializePayloadOnComplete extends CompletedListener.Template implements ActionListener
{
	private final NumberField payloadTextField;
	public static final DecimalFormat TWO_DECIMALS = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.ENGLISH));

	public InitializePayloadOnComplete(final NumberField payloadTextField, final Provider<PayloadValidationStrategy> payloadValidationStrategyProvider)
	{
		this.payloadTextField = payloadTextField;
		// The strategy taken first becomes the error validator with hard limits; the second
		// becomes the warning validator with soft limits.
		PayloadValidationStrategy hard = payloadValidationStrategyProvider.get();
		hard.setHardLimits(true);
		PayloadValidationStrategy soft = payloadValidationStrategyProvider.get();
		soft.setHardLimits(false);
		payloadTextField.setErrorValidationStrategy(hard);
		payloadTextField.setWarningValidationStrategy(soft);
		payloadTextField.setFormat(TWO_DECIMALS);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Pressing enter and completing an edit both end in requestApply, so they send the same
		// value.
		requestApply();
	}

	@Override
	public void requestApply()
	{
		// The field value is cast to Weight; another type throws ClassCastException.
		Weight weight = (Weight) payloadTextField.getValue();
		ControllerSocketSender.sendSetToolPayload(weight.asDouble());
	}
}
