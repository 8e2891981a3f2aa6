// Stands in for the host GUI.
package com.ur.polyscope.flightrecorder;

public interface FlightRecorderProbe {}
