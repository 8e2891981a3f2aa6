// Stands in for the host GUI.
package com.ur.polyscope.tcp;

/** The installation's current TCP, for the host's other parts. */
public interface SelectedTCPSettings {
  TCP getSelectedTCP();
}
