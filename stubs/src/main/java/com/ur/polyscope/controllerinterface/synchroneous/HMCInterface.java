// Stands in for the host GUI.
package com.ur.polyscope.controllerinterface.synchroneous;

public interface HMCInterface { HMCResponse sendHMCMessageAndWait(String m); HMCResponse sendHMCMessageAndWait(String m, int waitTime); }
