package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.number.NumberField;

import java.awt.event.ActionListener;

/**
 * Sets up the number fields of the TCP screen: format, units, validation and the listener that
 * takes a committed value.
 */
public interface TCPNumberFieldBinder {

  /** A position field, limited to plus or minus hardLimit metres. */
  void bindAxis(NumberField axis, ActionListener listener, double hardLimit, String name);

  /** A rotation field. */
  void bindRotation(NumberField rotation, ActionListener listener, String name);

  /** The payload field. */
  void bindPayload(NumberField payload, ActionListener listener, String name);
}
