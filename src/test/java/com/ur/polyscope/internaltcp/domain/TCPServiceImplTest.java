/*
 * Tests TCPs that contributors create through TCPService with a ContributorInfo. It covers their
 * listing in the TCP combo box under the owner's heading and their lookup by name, by contributor
 * and by owner id. It also covers the offset sent to the simulated robot once the TCP is the
 * default, and which TCPs can be deregistered. TCPs created while an installation loads are
 * delayed placeholders: a failed load drops them, and a successful load finalizes the ones still
 * registered under names that don't clash. onLoad runs such a step once, from inside the
 * installation listener.
 */
package com.ur.polyscope.internaltcp.domain;

import static org.junit.jupiter.api.Assertions.*;

import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InstallationManager;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPComboBoxContentHolder;
import com.ur.polyscope.tcp.FinalizableTCP;
import com.ur.polyscope.tcp.TCP;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.TcpControllerEventPublisher;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.swing.renderers.contributed.ContributedHeading;
import com.ur.util.event.EventNotificationService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TCPs other plug-ins contribute through the TCPService. */
class TCPServiceImplTest {
  /**
   * The contributed TCP's offset is 0.1 along z, the third element.
   */
  private static final ToolPosition POSE = new ToolPosition(new double[] {0, 0, 0.1, 0, 0, 0});
  /**
   * The owner id is "acme.gripper", the id is "tip" and the display name is "Acme Gripper";
   * lookups match on the first two only.
   */
  private final ContributorInfo info = ContributorInfo.of("acme.gripper", "tip", "Acme Gripper");
  private GuiceBuilder builder;
  private TCPService service;
  @TempDir
  Path dir;

  @BeforeEach
  void start() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    builder = Host.start();
    service = builder.get(TCPService.class);
  }

  @Test
  void aContributedTcpIsListedUnderItsOwnerFoundByNameContributorAndOwnerAndSentWhenMovedAsDefault() {
    TCP tcp = service.createTCP("Tip", POSE, info);
    DefaultComboBoxModel<?> model = builder.get(TCPComboBoxContentHolder.class).getTcpComboBoxModel();
    // Element 0 is the installation's own TCP, element 1 is the owner heading and element 2 is the
    // contributed TCP.
    assertEquals("Acme Gripper", ((ContributedHeading) model.getElementAt(1)).getDisplayName());
    assertSame(tcp, model.getElementAt(2));
    assertSame(tcp, service.getTCPByName(tcp.getDisplayName()).dereferenceInUnderwayInstallation());
    assertEquals(tcp.getDisplayName(), service.getTCPByContributionInfo(info).getKey());
    assertEquals(1, service.getContributedTCPsByOwnerId("acme.gripper").size());
    // Selecting the contributed TCP makes it the default, which is what fireUpdateIfDefaultTCP
    // checks before it sends anything.
    builder.get(InstallationManager.class).getComponent(TCPSettings.class).selectTCP(tcp.getDisplayName());
    tcp.setOffset(new ToolPosition(new double[] {0, 0, 0.06, 0, 0, 0}));
    builder.get(TcpControllerEventPublisher.class).fireUpdateIfDefaultTCP(tcp);
    // The third element is z: the robot now holds the edited 0.06 offset, not the 0.1 given at
    // creation.
    assertEquals(0.06, SimulatedRobot.get().getTcpOffset().toArray()[2], 1e-9);

    // The installation's own TCP at element 0 is refused by deregisterTCP; only the contributed
    // one is removed.
    assertFalse(service.deregisterTCP((TCP) model.getElementAt(0)));
    assertTrue(service.deregisterTCP(tcp));
    assertNull(service.getTCPByContributionInfo(info));
    // An offset of 0.6 along y fails isValid.
    assertFalse(service.isValid(new ToolPosition(new double[] {0, 0.6, 0, 0, 0, 0})));
  }

  @Test
  void contributorsMatchOnOwnerAndIdTogether() {
    service.createTCP("Tip", POSE, info);
    // Both an unknown id under the right owner and the right id under an unknown owner return
    // null, while a changed display name still matches.
    assertNull(service.getTCPByContributionInfo(ContributorInfo.of("acme.gripper", "other", "Acme Gripper")));
    assertNull(service.getTCPByContributionInfo(ContributorInfo.of("other.owner", "tip", "Acme Gripper")));
    assertNotNull(service.getTCPByContributionInfo(ContributorInfo.of("acme.gripper", "tip", "renamed owner")));
    // A null owner id gives an empty list.
    assertTrue(service.getContributedTCPsByOwnerId(null).isEmpty());
  }

  @Test
  void aFailedLoadDropsPlaceholdersALoadFinalizesThemWithUniqueNames() throws Exception {
    InstallationManager installations = builder.get(InstallationManager.class);
    List<TCP> finalized = new ArrayList<>();
    // The TCP is created during installationUnderWay, so it is a placeholder, and its finalize
    // callback records it if the load completes.
    onLoad(() -> ((FinalizableTCP) service.createTCP("Tip", POSE, info)).setFinalizeCallback(finalized::add));
    // The file holds only an unclosed "<Installation>" tag, so load returns false.
    assertFalse(installations.load(Files.writeString(dir.resolve("broken"), "<Installation>").toFile()));
    // After the failed load, no placeholder is left for the contributor.
    assertNull(service.getDelayedTCPByContributionInfo(info));

    File file = dir.resolve("a.installation").toFile();
    installations.save(file);
    onLoad(() -> {
      for (String name : new String[] {"TCP_1", "Dropped"}) {
        ((FinalizableTCP) service.createTCP(name, POSE, ContributorInfo.of("acme", name, "Acme"))).setFinalizeCallback(finalized::add);
      }
      // The "Dropped" placeholder is removed before the load finishes, so only the "TCP_1" one can
      // be finalized.
      assertTrue(service.removeDelayedTCP(service.getDelayedTCPByContributionInfo(ContributorInfo.of("acme", "Dropped", "Acme"))));
    });
    assertTrue(installations.load(file));
    assertEquals(1, finalized.size());
    String name = finalized.get(0).getDisplayName();
    // The saved installation already has a TCP_1, so the finalized TCP is given a different name.
    assertNotEquals("TCP_1", name);
    assertSame(finalized.get(0), installations.getComponent(TCPSettings.class).getTCPByName(name));
  }

  /**
   * The listener unregisters itself before running step, so step runs only on the first
   * installationUnderWay that follows.
   */
  private void onLoad(Runnable step) {
    EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener.Template() {
      @Override
      public void installationUnderWay(Installation i) {
        EventNotificationService.unregister(TCPServiceImplTest.this, InstallationStateListener.class);
        step.run();
      }
    });
  }
}
