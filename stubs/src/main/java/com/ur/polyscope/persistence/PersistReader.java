// Stands in for the host GUI.
package com.ur.polyscope.persistence;

public interface PersistReader {
  String getStringAttribute(String n); double getDoubleAttribute(String n); double[] getDoubleArrayAttribute(String n);
  void moveToChildNode(); void moveToParentNode(); boolean hasMoreNodes(); String getNodeName();
}
