// Stands in for the host GUI.
package com.ur.polyscope.persistence;

public interface PersistWriter {
  void addAttribute(String n, String v); void addAttribute(String n, double v); void addAttribute(String n, double[] v); void addAttribute(String n, Object v);
  void startNode(String n); void endNode();
}
