package com.ur.polyscope.internaltcp.core;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.scriptwriter.ScriptWriter;

/**
 * The TCP choice of a move node: the active TCP, a TCP of the installation by reference, or
 * neither, which means the tool flange.
 */
public class MoveTcpReference implements DomainComponent {
  private final boolean useActiveTCP;
  private final TCPReference tcpReference;

  public MoveTcpReference(boolean useActiveTCP, TCPReference tcpReference) {
    this.useActiveTCP = useActiveTCP;
    this.tcpReference = tcpReference;
  }

  public boolean isUseActiveTCP() {
    return useActiveTCP;
  }

  public TCPReference getTcpReference() {
    return tcpReference;
  }

  /**
   * True only when the reference dereferences to a TCP.
   */
  public boolean hasValidTCP() {
    return tcpReference != null && tcpReference.dereference() != null;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  /**
   * Undefined only when the reference dangles; the presets are always defined.
   */
  @Override
  public boolean isDefined() {
    return useActiveTCP || tcpReference == null || hasValidTCP();
  }

  /**
   * The active TCP needs no line; a TCP sets its offset, the tool flange a zero offset. An
   * undefined choice writes nothing.
   */
  @Override
  public void writeScript(ScriptWriter writer) {
    Pose6d offset = offset();
    if (offset != null) {
      writer.set_tcp(offset);
    }
  }

  @Override
  public String asValue() {
    return null;
  }

  private Pose6d offset() {
    if (useActiveTCP) {
      return null;
    }
    if (tcpReference == null) {
      return new Pose6d();
    }
    return hasValidTCP() ? tcpReference.dereference().getOffset() : null;
  }

  @Override
  public String toString() {
    return "{MoveTcpReference: {useActiveTCP: " + useActiveTCP + ", reference: " + tcpReference + "}}";
  }
}
