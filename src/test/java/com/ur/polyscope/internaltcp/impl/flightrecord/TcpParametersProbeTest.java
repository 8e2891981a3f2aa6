/*
 * Checks that a single extension instance serves both the flight recorder and RTDE. Through it the
 * recorder gets the default TCP's name, its offset, the payload and the center of gravity as
 * strings, and RTDE gets the center of gravity as doubles.
 */
package com.ur.polyscope.internaltcp.impl.flightrecord;

import static org.junit.jupiter.api.Assertions.*;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InstallationManager;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.pin.rtde.RTDESubscriber;

import java.util.Map;

import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

/** The flight recorder and RTDE probe. */
class TcpParametersProbeTest {
  @Test
  void oneProbeHandsBothExtensionPointsTheInstallationsTcpParameters() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    GuiceBuilder builder = Host.start();
    TCPSettings settings = builder.get(InstallationManager.class).getComponent(TCPSettings.class);
    // Gripper, with a 0.2 z offset, becomes the default, with a payload of 1.2 and a center of
    // gravity of 0.04 along z; each of these values appears in the map below.
    settings.addNewTCP("Gripper", new Pose6d(new double[] {0, 0, 0.2, 0, 0, 0}));
    settings.selectTCP("Gripper");
    settings.setToolPayload(1.2);
    settings.setCenterOfGravity(new Vector3d(0, 0, 0.04));

    // Each extension point yields its first registered extension, and the assertion requires both
    // to be the same object.
    FlightRecorderProbe recorder = builder.getExtensions(FlightRecorderProbe.class).iterator().next();
    RTDESubscriber rtde = builder.getExtensions(RTDESubscriber.class).iterator().next();
    assertSame(recorder, rtde, "one instance");
    assertEquals(Map.of("default_tcp", "Gripper", "tcp_offset", "p[0.0, 0.0, 0.2, 0.0, 0.0, 0.0]", "payload", "1.2",
        "payload_cog", "[0.0, 0.0, 0.04]"), recorder.probe());
    // RTDE receives the center of gravity as a double array rather than the bracketed text given
    // to the recorder.
    assertArrayEquals(new double[] {0, 0, 0.04}, rtde.getOutputs().get("payload_cog"));
  }
}
