// Stands in for the host GUI.
package com.ur.polyscope.persistence;

/**
 * Reads an installation file node by node. The reader stands on one node: its attributes are read
 * there, and it moves down into the next child and back up to the parent.
 */
public interface PersistReader {
  /** The attribute of the current node, null when the node has none of that name. */
  String getStringAttribute(String n);

  /** The attribute as a number, 0 when absent. */
  double getDoubleAttribute(String n);

  /** The attribute as comma-separated numbers, null when absent. */
  double[] getDoubleArrayAttribute(String n);

  /** Moves down into the next child of the current node. */
  void moveToChildNode();

  /** Moves back up to the parent of the current node. */
  void moveToParentNode();

  /** Whether the current node has a child not yet entered. */
  boolean hasMoreNodes();

  String getNodeName();
}
