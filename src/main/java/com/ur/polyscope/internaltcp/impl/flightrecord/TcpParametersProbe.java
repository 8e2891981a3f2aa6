package com.ur.polyscope.internaltcp.impl.flightrecord;

import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.pin.rtde.RTDESubscriber;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.vecmath.Vector3d;

/**
 * Hands the host the current installation's TCP parameters when it asks: the default TCP and its
 * offset, the payload and, when set, the centre of gravity. One instance serves both the flight
 * recorder and the RTDE outputs.
 */
@Singleton
public class TcpParametersProbe implements FlightRecorderProbe, RTDESubscriber {
  private final InstallationComponentLookup installationLookup;

  @Inject
  public TcpParametersProbe(InstallationComponentLookup installationLookup) {
    this.installationLookup = installationLookup;
  }

  /** Name of the default TCP, its offset, payload and centre of gravity as text. */
  @Override
  public Map<String, String> probe() {
    Map<String, String> result = new LinkedHashMap<>();
    TCP tcp = settings().getSelectedTCP_Old();
    result.put("default_tcp", tcp.getName());
    getOutputs().forEach((name, values) -> result.put(name, name.equals("tcp_offset") ? tcp.getOffset().toString() : text(values)));
    return result;
  }

  /** tcp_offset (m, rad), payload (kg) and, when set, payload_cog (m). */
  @Override
  public Map<String, double[]> getOutputs() {
    TCPSettings settings = settings();
    Map<String, double[]> result = new LinkedHashMap<>();
    result.put("tcp_offset", settings.getSelectedTCP_Old().getOffset().toArray());
    result.put("payload", new double[] {settings.getToolPayload()});
    Vector3d cog = settings.getCenterOfGravity();
    if (cog != null) {
      result.put("payload_cog", new double[] {cog.x, cog.y, cog.z});
    }
    return result;
  }

  private TCPSettings settings() {
    return installationLookup.getComponent(TCPSettings.class);
  }

  private static String text(double[] values) {
    return values.length == 1 ? Double.toString(values[0]) : java.util.Arrays.toString(values);
  }
}
