// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.monitor;

public interface PoweredOnRobotRequirement { boolean checkAndNotify(); }
