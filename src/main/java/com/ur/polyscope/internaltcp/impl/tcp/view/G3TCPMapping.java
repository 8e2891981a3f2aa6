/*
 * Replaces the TCP configuration tab card with a version wrapped in NavigateBackWrapper, so
 * showing that card gets back navigation.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTab;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.card.NavigateBackWrapper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class G3TCPMapping implements CardPanelMappedContribution {

  @Override
  public Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution() {
    // Builds a new one-entry map on each call using an anonymous HashMap subclass initializer.
    return new HashMap<Class<? extends CardPanel>, Class<? extends CardPanel>>() {{
      put(TCPConfigurationTab.class, TCPConfigurationWithNavigateBack.class);
    }};
  }

  /**
   * Receives the tab by injection and hands it to the navigate-back wrapper.
   */
  private static class TCPConfigurationWithNavigateBack extends NavigateBackWrapper {
    @Inject
    public TCPConfigurationWithNavigateBack(TCPConfigurationTab tcpConfiguration) {
      super(tcpConfiguration);
    }
  }
}
