/*
 * Creates TCP objects with fresh or given UUIDs and registers each one with the naming service so
 * its name counts as used, while remove deregisters it again. Overloads without a name ask the
 * naming service for a unique name derived from the default "TCP". Overloads with contributor info
 * build a TCPContributed instead of a plain TCP. The undefined active TCP placeholder is the only
 * object created here without registration, and its name comes from the text resource.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPContributed;
import com.ur.polyscope.internaltcp.domain.TCPFactory;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;
import com.ur.polyscope.viewfacade.naming.NamingService;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

public class TCPFactoryImpl implements TCPFactory {

  public static final String DEFAULT_TCP_NAME = "TCP";

  private final NamingService namingService;
  /**
   * Defaults to English text when the public constructor is used; the injected constructor
   * replaces it with the supplied resource.
   */
  @SuppressWarnings("NullableProblems")
  private TextResource textResource = new TextResourceImpl(Locale.ENGLISH);

  public TCPFactoryImpl(NamingService namingService) {
    this.namingService = namingService;
  }

  @Inject
  private TCPFactoryImpl(NamingService namingService, TextResource textResource) {
    this(namingService);
    this.textResource = textResource;
  }

  @Override
  public TCP create() {
    // Delegates with a default-constructed Pose6d as the offset.
    return create(new Pose6d());
  }

  @Override
  public TCP create(Pose6d offset) {
    return create(namingService.makeUniqueName(TCP.class, DEFAULT_TCP_NAME), offset);
  }

  @Override
  public TCP create(String name, Pose6d offset) {
    TCP result = new TCP(UUID.randomUUID(), name, offset);
    namingService.registerNamedEntity(result);
    return result;
  }

  @Override
  public TCP create(String name, Pose6d offset, ContributorInfo contributorInfo) {
    TCP result = new TCPContributed(UUID.randomUUID(), name, offset, contributorInfo);
    namingService.registerNamedEntity(result);
    return result;
  }

  @Override
  public TCP create(UUID uuid, String name, Pose6d offset, ContributorInfo contributorInfo) {
    TCP result = new TCPContributed(uuid, name, offset, contributorInfo);
    namingService.registerNamedEntity(result);
    return result;
  }

  @Override
  public TCP createUndefinedTcp(Pose6d tcpOffset) {
    String undefinedActiveTCPName = textResource.ActiveTCP();
    // Not registered with the naming service, so its name does not block other TCPs from using the
    // same name and it needs no remove call.
    return new TCP(UUID.randomUUID(), undefinedActiveTCPName, tcpOffset);
  }

  @Override
  public TCP create(UUID uuid, String name, Pose6d offset) {
    TCP result = new TCP(uuid, name, offset);
    namingService.registerNamedEntity(result);
    return result;
  }

  @Override
  public void remove(TCP tcp) {
    namingService.deregisterNamedEntity(tcp);
  }
}
