/*
 * Exposes the payload estimation wizard panel through a CardPanelWrapper, with the panel supplied
 * by injection.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.CardPanelWrapper;

import javax.inject.Inject;

public abstract class PayloadEstimationWizardPanelWrapper extends CardPanelWrapper<PayloadEstimationWizardCardPanel> {

    @Inject
    public PayloadEstimationWizardPanelWrapper(PayloadEstimationWizardCardPanel panel) {
        super(panel);
    }
}
