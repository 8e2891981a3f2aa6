// Stands in for the host GUI.
package com.ur.polyscope.persistence;

import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.Reader;
import java.util.Arrays;

/** A PersistReader handing on to XStream's hierarchical XML reader (over the JDK's DOM); it starts on the root node. */
public class XmlPersistReader implements PersistReader {
  private final HierarchicalStreamReader xml;

  public XmlPersistReader(Reader in) {
    xml = new DomDriver().createReader(in);
  }

  @Override
  public String getStringAttribute(String n) {
    return xml.getAttribute(n);
  }

  @Override
  public double getDoubleAttribute(String n) {
    String v = xml.getAttribute(n);
    return v == null ? 0 : Double.parseDouble(v.trim());
  }

  @Override
  public double[] getDoubleArrayAttribute(String n) {
    String v = xml.getAttribute(n);
    return v == null ? null : Arrays.stream(v.split(",")).mapToDouble(s -> Double.parseDouble(s.trim())).toArray();
  }

  @Override
  public void moveToChildNode() {
    xml.moveDown();
  }

  @Override
  public void moveToParentNode() {
    xml.moveUp();
  }

  @Override
  public boolean hasMoreNodes() {
    return xml.hasMoreChildren();
  }

  @Override
  public String getNodeName() {
    return xml.getNodeName();
  }
}
