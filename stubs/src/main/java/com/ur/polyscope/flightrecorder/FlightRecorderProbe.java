// Stands in for the host GUI.
package com.ur.polyscope.flightrecorder;

import java.util.Map;

/** A contribution to the host's flight recorder, which records what the probe reports when asked. */
public interface FlightRecorderProbe {
  /** The probe's values now, name to text. */
  Map<String, String> probe();
}
