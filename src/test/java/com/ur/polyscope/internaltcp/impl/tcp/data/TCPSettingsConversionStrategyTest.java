/*
 * Saves the TCP settings of a started g5 host into an installation file, starts a new host, loads
 * the file and compares what comes back. Every test begins with start(), which sets the generation
 * property and starts a host, and writes its files into the JUnit temp directory through save().
 * The first two tests round-trip a user TCP with payload and centre of gravity, and a contributed
 * TCP without a centre of gravity. The third loads hand-written XML that uses a former class name
 * as the element.
 */
package com.ur.polyscope.internaltcp.impl.tcp.data;

import static org.junit.jupiter.api.Assertions.*;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InstallationManager;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPContributed;
import com.ur.polyscope.internaltcp.domain.TCPServiceImpl;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.valueobjects.value.ToolPosition;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The TCP settings in the installation file. */
class TCPSettingsConversionStrategyTest {
  /**
   * JUnit creates this directory fresh for each test, and save() puts every installation file in
   * it.
   */
  @TempDir
  Path dir;

  /**
   * The property must be set before Host.start, because the host started afterwards is the g5 one.
   * Each call starts a new host, which the tests use to stand for a restart.
   */
  private static GuiceBuilder start() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    return Host.start();
  }

  /**
   * With name "a" the file is "a.installation" in the temp directory, and the caller gets it back
   * so it can load it later.
   */
  private File save(GuiceBuilder builder, String name) throws Exception {
    File file = dir.resolve(name + ".installation").toFile();
    builder.get(InstallationManager.class).save(file);
    return file;
  }

  private static TCPSettings settings(GuiceBuilder builder) {
    return builder.get(InstallationManager.class).getComponent(TCPSettings.class);
  }

  @Test
  void tcpsDefaultPayloadAndCogComeBackInANewStartAndTheControllerGetsTheDefault() throws Exception {
    GuiceBuilder builder = start();
    TCPSettings settings = settings(builder);
    settings.addNewTCP("Gripper", new Pose6d(new double[] {0, 0, 0.12, 0, 0, 1.5}));
    settings.selectTCP("Gripper");
    settings.setToolPayload(1.5);
    settings.setCenterOfGravity(new Vector3d(0, 0.01, 0.05));
    File file = save(builder, "a");

    // The second start replaces the builder, so everything asserted below comes from the loaded
    // file and not from the objects set above.
    builder = start();
    assertTrue(builder.get(InstallationManager.class).load(file));
    settings = settings(builder);
    assertEquals("Gripper", settings.getSelectedTCP_Old().getName());
    assertEquals(new Pose6d(new double[] {0, 0, 0.12, 0, 0, 1.5}), settings.getSelectedTCP_Old().getOffset());
    assertEquals(1.5, settings.getToolPayload(), 1e-9);
    assertEquals(new Vector3d(0, 0.01, 0.05), settings.getCenterOfGravity());
    // After the load, the simulated controller holds the offset of the selected TCP.
    assertEquals(settings.getSelectedTCP_Old().getOffset(), SimulatedRobot.get().getTcpOffset());
  }

  @Test
  void contributedTcpsKeepIdAndContributorAndNoCogStaysNone() throws Exception {
    GuiceBuilder builder = start();
    ContributorInfo info = ContributorInfo.of("acme.gripper", "tip", "Acme Gripper");
    // The created TCP is cast to TCP so that its name and id can be compared after the reload.
    TCP contributed = (TCP) builder.get(TCPServiceImpl.class).createTCP("Tip", new ToolPosition(new double[] {0, 0, 0.2, 0, 0, 0}), info);
    File file = save(builder, "b");

    builder = start();
    builder.get(InstallationManager.class).load(file);
    TCP loaded = settings(builder).getTCPByName(contributed.getName());
    assertInstanceOf(TCPContributed.class, loaded);
    assertEquals(contributed.getId(), loaded.getId());
    assertEquals(info, ((TCPContributed) loaded).getContributorInfo());
    // No centre of gravity was set in this test, so it is still null after the load.
    assertNull(settings(builder).getCenterOfGravity());
  }

  @Test
  void theFormerClassAliasOpens() throws Exception {
    GuiceBuilder builder = start();
    // The element is named after the former class, and its activePose and toolPayload attributes
    // must map onto the current settings.
    Path former = Files.writeString(dir.resolve("former"), "<Installation><com.ur.view.tcp.domain.TCPSettingsImpl activePose=\"Old\" toolPayload=\"2.0\">"
        + "<availablePoses><tcp name=\"Old\" offset=\"0,0,0.1,0,0,0\"/></availablePoses>"
        + "</com.ur.view.tcp.domain.TCPSettingsImpl></Installation>");
    assertTrue(builder.get(InstallationManager.class).load(former.toFile()));
    TCPSettings current = settings(builder);
    assertEquals(2.0, current.getToolPayload(), 1e-9);
    assertEquals("Old", current.getSelectedTCP_Old().getName());
  }
}
