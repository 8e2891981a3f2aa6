// Stands in for the host GUI.
package com.ur.polyscope.pin.rtde;

import java.util.Map;

/** A contribution to the host's RTDE outputs, which the host samples when a client subscribes. */
public interface RTDESubscriber {
  /** The outputs now, output name to numbers. */
  Map<String, double[]> getOutputs();
}
