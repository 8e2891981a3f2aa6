/*
 * Checks what TCP settings contribute to every program and to the controller at startup: the
 * default TCP's set_tcp followed by set_payload with the mass and center of gravity. It also
 * checks that a TCP created later through TCPService does not replace TCP_1 as the default.
 */
package com.ur.polyscope.internaltcp.domain;

import static org.junit.jupiter.api.Assertions.*;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.HostScriptWriter;
import com.ur.polyscope.host.InstallationManager;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.valueobjects.value.ToolPosition;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

/** The installation's program preamble. */
class TCPSettingsImplTest {
  @Test
  void everyProgramStartsWithTheDefaultTcpAndThePayload() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    GuiceBuilder builder = Host.start();
    InstallationManager installation = builder.get(InstallationManager.class);
    TCPSettings settings = installation.getComponent(TCPSettings.class);
    // The default becomes Gripper with a 0.15 z offset, and the payload is 2.5 with its center of
    // gravity 0.05 along z, which gives exactly the two lines of script expected below.
    settings.addNewTCP("Gripper", new Pose6d(new double[] {0, 0, 0.15, 0, 0, 0}));
    settings.selectTCP("Gripper");
    settings.setToolPayload(2.5);
    settings.setCenterOfGravity(new Vector3d(0, 0, 0.05));

    HostScriptWriter script = new HostScriptWriter();
    installation.writePreamble(script);
    assertEquals("set_tcp(p[0.0, 0.0, 0.15, 0.0, 0.0, 0.0])\nset_payload(2.5, [0.0, 0.0, 0.05])\n", script.toString());
  }

  /** A new installation sends its default TCP_1 to the controller, and a TCP made later is no default. */
  @Test
  void aNewInstallationsDefaultIsSentWhenItIsMadeAndStaysTheDefault() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    // Output printed while the host starts is captured here, which is where the controller's
    // startup script appears.
    PrintStream stdout = System.out;
    ByteArrayOutputStream controller = new ByteArrayOutputStream();
    System.setOut(new PrintStream(controller, true));
    GuiceBuilder builder;
    try {
      builder = Host.start();
    } finally {
      System.setOut(stdout);
    }
    builder.get(TCPService.class).createTCP("Probe", new ToolPosition(new double[] {0.01, 0, 0, 0, 0, 0}));
    InstallationManager installation = builder.get(InstallationManager.class);
    // Creating "Probe" after startup leaves TCP_1 as the selected TCP.
    assertEquals("TCP_1", installation.getComponent(TCPSettings.class).getSelectedTCP_Old().getName());
    // At startup the installation section sent TCP_1's zero offset.
    assertTrue(controller.toString().contains("sec installation():\n  set_tcp(p[0.0, 0.0, 0.0, 0.0, 0.0, 0.0])\n"));

    HostScriptWriter script = new HostScriptWriter();
    installation.writePreamble(script);
    // The preamble still opens with TCP_1's zero offset, not Probe's 0.01 along x.
    assertTrue(script.toString().startsWith("set_tcp(p[0.0, 0.0, 0.0, 0.0, 0.0, 0.0])\n"));
  }
}
