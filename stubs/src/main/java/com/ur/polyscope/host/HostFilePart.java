// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

/** A part of the host's own that is saved and opened with the installation file, such as the program. */
public interface HostFilePart {
  /** The name of the part's node in the file. */
  String nodeName();

  /** Writes the part inside its node. */
  void write(PersistWriter writer);

  /** Reads the part from inside its node. */
  void read(PersistReader reader);
}
