// Stands in for the host GUI.
package com.ur.polyscope.tcp.owner;

public interface TCPReferenceOwnerManager {}
