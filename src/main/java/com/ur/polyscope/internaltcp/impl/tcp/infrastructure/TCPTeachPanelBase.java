package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

public abstract class TCPTeachPanelBase extends javax.swing.JPanel { public boolean isActive() { return false; } public void setActive(boolean b) { } public void enter() { } }
