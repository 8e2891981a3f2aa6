package com.ur.polyscope.internaltcp.core;

import com.ur.polyscope.internaltcp.domain.TCPReference;

public class MoveTcpReference implements com.ur.polyscope.application.DomainComponent {
  public MoveTcpReference(boolean u, TCPReference r) { }
  public boolean isUseActiveTCP() { return false; } public TCPReference getTcpReference() { return null; } public boolean hasValidTCP() { return false; }
  public boolean isEnabled() { return false; } public boolean isDefined() { return false; } public void writeScript(com.ur.polyscope.scriptwriter.ScriptWriter w) { } public String asValue() { return null; }
}
