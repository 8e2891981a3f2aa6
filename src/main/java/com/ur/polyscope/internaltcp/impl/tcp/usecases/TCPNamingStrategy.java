/*
 * Renames TCPs on behalf of the naming service, keeping names unique, and broadcasts each change
 * to every TCPObserver through the event notification service.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPObserver;
import com.ur.polyscope.viewfacade.naming.NamedEntity;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.polyscope.viewfacade.naming.NamingStrategy;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;

import javax.inject.Inject;

/**
 * Naming strategy for TCP defines
 */
public class TCPNamingStrategy extends NamingStrategy {

  private final NamingService namingService;

  @Inject
  public TCPNamingStrategy(NamingService namingService) {
    super(TCP.class);
    this.namingService = namingService;
  }

  @Override
  public void setName(NamedEntity entity, String nameCandidate) {
    nameCandidate = convertToValidName(nameCandidate);

    // A name that is null, empty or only whitespace after conversion is ignored, leaving the
    // entity unchanged and firing no event.
    if (StringUtils.isNullOrOnlyWhitespace(nameCandidate)) return;

    // Keeping the current name does nothing unless that name is reserved, in which case it goes
    // through the uniqueness check below like any other candidate.
    if (EqualsUtil.equals(entity.getName(), nameCandidate) &&
        !namingService.isReservedName(nameCandidate)) {
      return;
    }

    String newName = namingService.isNameUsed(entity.getClass(), nameCandidate) ? namingService.makeUniqueName (TCP.class, nameCandidate) : nameCandidate;
    String oldName = entity.getName();
    entity.setName(newName);
    // The cast means the entity must be a TCP; the old name is captured before setName so
    // observers receive both values.
    fireTCPNameChange((TCP) entity, oldName, newName);
  }

  private void fireTCPNameChange(final TCP tcp, final String oldName, final String newName) {
    EventNotificationService.notify(TCPObserver.class, new NotificationStrategy<TCPObserver>() {
      @Override
      public void notify(TCPObserver listener) {
        listener.nameChanged(tcp, oldName, newName);
      }
    });

  }
}
