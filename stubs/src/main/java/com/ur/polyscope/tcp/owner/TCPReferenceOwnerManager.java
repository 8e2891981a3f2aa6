// Stands in for the host GUI.
package com.ur.polyscope.tcp.owner;

import com.ur.polyscope.tcp.TCPRef;

/** Lets a part of the host hold a reference to a TCP, by name, for as long as the part lives. */
public interface TCPReferenceOwnerManager {
  /** The reference to the TCP named tcpName, held for owner while owner lives. */
  TCPRef getReference(Object owner, String tcpName);

  /** Whether a holder holds a reference to the TCP named tcpName (one that died, until removeInvalidReferences). */
  boolean isHeld(String tcpName);

  /** Lets go of the references whose owner no longer lives. */
  void removeInvalidReferences();

  /** Forgets the program's references, keeping those of owners that live. */
  void clear();
}
