/*
 * Receives payload view models from the presenter for display.
 */
package com.ur.polyscope.internaltcp.impl.payload.usecases;

public interface PayloadView
{
	public static final String NO_ACTIVE_PAYLOAD_RECEIVED = "?.??";

	void setPayload(PayloadPresenter.PayloadViewModel viewModel);
}
