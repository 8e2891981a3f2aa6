/*
 * Declares a card mapping that maps the payload estimation wizard card to itself, so that card is
 * used unchanged. It also defines a public wrapper that gives the TCP configuration tab back
 * navigation through NavigateBackWrapper.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.PayloadEstimationWizardCardPanel;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTab;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.card.NavigateBackWrapper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class G5TCPMapping implements CardPanelMappedContribution {
    @Override
    public Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution() {
        // A new map is built on every call through an anonymous HashMap subclass.
        return new HashMap<Class<? extends CardPanel>, Class<? extends CardPanel>>() {{
            put(PayloadEstimationWizardCardPanel.class, PayloadEstimationWizardCardPanel.class);

        }};
    }

    /**
     * Receives the TCP configuration tab by injection and wraps it so the card gains back
     * navigation.
     */
    public static class TCPConfigurationWithNavigateBack extends NavigateBackWrapper {
        @Inject
        public TCPConfigurationWithNavigateBack(TCPConfigurationTab tcpConfiguration) {
            super(tcpConfiguration);
        }
    }

}
