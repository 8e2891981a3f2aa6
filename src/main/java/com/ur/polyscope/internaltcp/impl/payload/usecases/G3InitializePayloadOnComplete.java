/*
 * Binds a payload number field to hard-limit error validation, soft-limit warning validation and
 * two-decimal display. When editing completes or an action fires, it sends the entered weight to
 * the controller as a small script that sets the payload mass. The script passes
 * get_target_payload_cog() as the second argument.
 */
package com.ur.polyscope.internaltcp.impl.payload.usecases;

import com.ur.polyscope.controllerinterface.ControllerInterface;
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

public final class G3InitializePayloadOnComplete extends CompletedListener.Template implements ActionListener
{
	private ControllerInterface controllerInterface;
	private final NumberField payloadTextField;
	/**
	 * Locale.ENGLISH forces a point as decimal separator. The pattern keeps at least one integer
	 * digit, so 0.5 shows as 0.50.
	 */
	public static final DecimalFormat TWO_DECIMALS = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.ENGLISH));

	public G3InitializePayloadOnComplete(final NumberField payloadTextField, final Provider<PayloadValidationStrategy> payloadValidationStrategyProvider, final ControllerInterface controllerInterface)
	{
		this.payloadTextField = payloadTextField;
		this.controllerInterface = controllerInterface;
		// Each strategy is fetched and configured separately: the hard-limit one drives errors,
		// the soft-limit one warnings.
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
		requestApply();
	}

	@Override
	public void requestApply()
	{
		// The field value is cast to Weight; a value of another type throws ClassCastException.
		Weight weight = (Weight) payloadTextField.getValue();
		sendSetToolPayload(weight.asDouble());
	}

	private void sendSetToolPayload(double toolPayload) {
		// The double is concatenated with Java's default formatting, so a weight of 2.5 yields
		// set_payload(2.5, get_target_payload_cog()).
		controllerInterface.runScript(
				"sec setToolPayload():\n"
				+ "  set_payload(" + toolPayload + ", get_target_payload_cog())\n"
				+ "end\n"
				);
	}
}
