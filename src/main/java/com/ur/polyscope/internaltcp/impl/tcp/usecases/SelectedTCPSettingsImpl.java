/*
 * Answers the host's request for the selected TCP by asking the installation lookup for its
 * TCPSettings component and returning that component's choice.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.tcp.SelectedTCPSettings;
import com.ur.polyscope.tcp.TCP;

import javax.inject.Inject;

/**
 * The host's view of the current installation's TCP, as TCPSettings.getSelectedTCP gives it.
 */
public class SelectedTCPSettingsImpl implements SelectedTCPSettings {
  private final InstallationComponentLookup installationLookup;

  @Inject
  public SelectedTCPSettingsImpl(InstallationComponentLookup installationLookup) {
    this.installationLookup = installationLookup;
  }

  @Override
  public TCP getSelectedTCP() {
    // Nothing is cached: each call repeats the lookup, so the answer follows whichever TCPSettings
    // the lookup holds at that moment.
    return installationLookup.getComponent(TCPSettings.class).getSelectedTCP();
  }
}
