package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.number.NumberField;
import java.awt.event.ActionListener;

public interface TCPNumberFieldBinder {
  void bindAxis(NumberField f, ActionListener l, double hardLimit, String name); void bindRotation(NumberField f, ActionListener l, String name); void bindPayload(NumberField f, ActionListener l, String name);
}
