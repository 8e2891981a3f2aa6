/*
 * Supplies the installation's TCPs to the naming service as named entities, looking up the TCP
 * settings component on each call so the result follows the current installation.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.viewfacade.naming.NamedEntity;
import com.ur.polyscope.viewfacade.naming.NamedEntitySource;
import com.ur.util.Optional;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Provides the TCPs of the installation as named entities.
 */
public class NamedTCPSource implements NamedEntitySource {
  private final InstallationComponentLookup lookup;

  @Inject
  public NamedTCPSource(InstallationComponentLookup lookup) {
    this.lookup = lookup;
  }

  @Override
  public Collection<? extends NamedEntity> getNamedEntities() {
    Optional<TCPSettings> tcpSettings = lookup.get(TCPSettings.class);
    // When no TCPSettings component is registered, an empty list is returned rather than null, so
    // callers can iterate without checking.
    if (tcpSettings.isPresent()) {
      return tcpSettings.get().getAllTCPs();
    }
    else {
      return Collections.emptyList();
    }
  }

  /**
   * Contributes no reserved names; the list returned is the shared immutable empty list.
   */
  public Collection<? extends String> reservedNames() {
    return Collections.emptyList();
  }
}
