// Stands in for the robot controller.
package com.ur.polyscope.host;

import com.ur.polyscope.controllerinterface.synchroneous.HMCInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCResponse;

/** The controller's synchronous HMC channel, answered from the simulated robot. */
public class SimulatedHMC implements HMCInterface {
  @Override
  public HMCResponse sendHMCMessageAndWait(String m) {
    return sendHMCMessageAndWait(m, 0);
  }

  @Override
  public HMCResponse sendHMCMessageAndWait(String m, int waitTime) {
    return null;
  }
}
