// Stands in for the host GUI.
package com.ur.swing.renderers.contributed;

/** The heading of the items another plug-in contributed to a list: its owner's name. */
public class ContributedHeading implements Comparable<ContributedHeading> {
  private final String name;

  public ContributedHeading(String name) {
    this.name = name == null ? "" : name;
  }

  public String getDisplayName() {
    return name;
  }

  /** Headings sort by name, so one owner's items stay under one heading. */
  public int compareTo(ContributedHeading o) {
    return name.compareTo(o.name);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ContributedHeading && name.equals(((ContributedHeading) o).name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }
}
