/*
 * Converts a TcpReferenceComponent to and from persisted attributes under the key tcp-reference.
 * marshal writes the enabled flag and, when the component holds a reference, that reference's key
 * as the TCP name. unmarshal reads both back and turns the name into a reference from the program
 * reference service, so the link to a TCP is kept by name and not by object.
 */
package com.ur.polyscope.internaltcp.impl.tcp;

import com.ur.injection.HasKey;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.program.Program;
import com.ur.reference.ReferenceService;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

/**
 * Saves and loads the set-TCP node's TcpReferenceComponent: the enabled flag and the TCP name. A
 * loaded name becomes a program reference, so it may dangle until a TCP of that name exists.
 */
@HasKey("tcp-reference")
public class TcpReferencePersist extends ConversionStrategyTemplate<TcpReferenceComponent> {
  /**
   * Attribute names as they appear in saved data; marshal writes and unmarshal reads them by these
   * same strings.
   */
  private static final String ENABLED = "enabled";
  private static final String TCP_NAME = "tcp";

  private final ReferenceService programReferenceService;

  @Inject
  public TcpReferencePersist(@Program ReferenceService programReferenceService) {
    super(TcpReferenceComponent.class);
    this.programReferenceService = programReferenceService;
  }

  @Override
  public void marshal(TcpReferenceComponent component, PersistWriter writer) {
    TCPReference reference = component.tcpReference();
    writer.addAttribute(ENABLED, Boolean.toString(component.isEnabled()));
    // A component without a reference writes no tcp attribute. unmarshal then reads a null name
    // and restores a null reference.
    if (reference != null) {
      writer.addAttribute(TCP_NAME, reference.getKey());
    }
  }

  @Override
  public TcpReferenceComponent unmarshal(PersistReader reader) {
    // Boolean.parseBoolean gives false for null or for any text other than "true" (case ignored).
    // A flag that cannot be read therefore loads as disabled.
    boolean enabled = Boolean.parseBoolean(reader.getStringAttribute(ENABLED));
    String name = reader.getStringAttribute(TCP_NAME);
    // Asking the service by name gives a reference even when no TCP has that name yet.
    TCPReference reference = name == null ? null : programReferenceService.getReference(TCPReference.class, name);
    return new TcpReferenceComponent(enabled, reference);
  }

  @Override
  public Map<String, Class<? extends TcpReferenceComponent>> getClassAliases(boolean forMarshalling) {
    return Collections.emptyMap();
  }

  @Override
  public Map<String, Class<? extends TcpReferenceComponent>> getTypeAliases(boolean forMarshalling) {
    return Collections.emptyMap();
  }
}
