// Stands in for the host GUI.
package com.ur.swing.renderers.contributed;

public class ContributedHeading implements Comparable<ContributedHeading> {
  public ContributedHeading(String name) { } public String getDisplayName() { return null; }
  public int compareTo(ContributedHeading o) { return 0; }
}
