// Stands in for the host GUI.
package com.ur.polyscope.tcp;

public interface TCPRef { String getKey(); TCP dereferenceInUnderwayInstallation(); }
