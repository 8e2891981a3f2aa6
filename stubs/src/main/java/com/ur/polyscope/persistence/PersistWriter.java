// Stands in for the host GUI.
package com.ur.polyscope.persistence;

/** Writes an installation file: nodes, each with its attributes written before its children. */
public interface PersistWriter {
  void addAttribute(String n, String v);

  void addAttribute(String n, double v);

  /** Writes the numbers comma-separated. */
  void addAttribute(String n, double[] v);

  /** Writes the value's toString(). */
  void addAttribute(String n, Object v);

  void startNode(String n);

  void endNode();
}
