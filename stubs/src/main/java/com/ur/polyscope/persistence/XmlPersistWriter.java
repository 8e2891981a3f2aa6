// Stands in for the host GUI.
package com.ur.polyscope.persistence;

import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;
import com.ur.lang.StringUtils;

import java.io.Writer;

/** A PersistWriter handing on to XStream's hierarchical XML writer. */
public class XmlPersistWriter implements PersistWriter {
  private final HierarchicalStreamWriter xml;

  public XmlPersistWriter(Writer out) {
    xml = new PrettyPrintWriter(out);
  }

  @Override
  public void addAttribute(String n, String v) {
    if (v != null) {
      xml.addAttribute(n, v);
    }
  }

  @Override
  public void addAttribute(String n, double v) {
    xml.addAttribute(n, Double.toString(v));
  }

  @Override
  public void addAttribute(String n, double[] v) {
    if (v != null) {
      xml.addAttribute(n, StringUtils.joinStringsWith(",", v));
    }
  }

  @Override
  public void addAttribute(String n, Object v) {
    if (v != null) {
      xml.addAttribute(n, v.toString());
    }
  }

  @Override
  public void startNode(String n) {
    xml.startNode(n);
  }

  @Override
  public void endNode() {
    xml.endNode();
  }

  /** Writes out what is buffered. */
  public void flush() {
    xml.flush();
  }
}
