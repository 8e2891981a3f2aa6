// Stands in for the host GUI.
package com.ur.polyscope.controllerinterface;

public interface ControllerInterface { void runScript(String script); }
