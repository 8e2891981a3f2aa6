// Stands in for the host GUI.
package com.ur.polyscope.controllerinterface.synchroneous;

public interface HMCResponse { byte[] getResponseData(); }
