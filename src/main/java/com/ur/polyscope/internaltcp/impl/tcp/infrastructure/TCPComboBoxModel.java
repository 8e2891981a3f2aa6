package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

public class TCPComboBoxModel extends javax.swing.DefaultComboBoxModel<Object> {}
