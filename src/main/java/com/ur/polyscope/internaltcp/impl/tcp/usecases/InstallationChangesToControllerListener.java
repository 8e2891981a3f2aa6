package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.polyscope.internaltcp.domain.TCPSettings;

/**
 * Hears the installation changes that concern the robot controller.
 */
public interface InstallationChangesToControllerListener {

  /** The default TCP was selected, possibly again. */
  void tcpSettingsChanged(TCPSettings tcpSettings);

  /** The payload or its centre of gravity changed. */
  void toolPayloadChanged(TCPSettings tcpSettings);
}
