// Stands in for the host GUI.
package com.ur.polyscope.tcp;

public interface TcpControllerEventPublisher { void fireUpdateIfDefaultTCP(TCP selectedTCP); }
