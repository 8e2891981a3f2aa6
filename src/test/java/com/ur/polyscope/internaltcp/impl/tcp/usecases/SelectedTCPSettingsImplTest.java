/*
 * Checks that SelectedTCPSettings answers with the installation's selected TCP, by display name
 * and offset. It keeps giving that answer after a script on the simulated controller sets a
 * different TCP.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

import static org.junit.jupiter.api.Assertions.*;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InstallationManager;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.tcp.SelectedTCPSettings;
import com.ur.polyscope.tcp.TCP;

import org.junit.jupiter.api.Test;

/** The selected TCP for the rest of the host. */
class SelectedTCPSettingsImplTest {
  @Test
  void answersTheDefaultTcpEvenWhenTheControllerUsesAnother() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    GuiceBuilder builder = Host.start();
    TCPSettings settings = builder.get(InstallationManager.class).getComponent(TCPSettings.class);
    settings.addNewTCP("Gripper", new Pose6d(new double[] {0, 0, 0.2, 0, 0, 0}));
    settings.selectTCP("Gripper");

    // The answer is the public com.ur.polyscope.tcp.TCP type, not the internal one. Its offset Z
    // shows the 0.2 given to addNewTCP.
    TCP selected = builder.get(SelectedTCPSettings.class).getSelectedTCP();
    assertEquals("Gripper", selected.getDisplayName());
    assertEquals(0.2, selected.getOffsetPose().getPositionZ(), 1e-9);

    // A program's set_tcp moves the controller off the default TCP.
    SimulatedRobot.get().runScript("set_tcp(p[0.0, 0.0, 0.05, 0.0, 0.0, 0.0])");
    // When asked again after the controller's set_tcp, it still names Gripper, so the answer comes
    // from the installation and not from the controller.
    assertEquals("Gripper", builder.get(SelectedTCPSettings.class).getSelectedTCP().getDisplayName());
  }
}
