/*
 * Checks, for both g5 and g3, the view keyed by the generation plus -tcp-reference, driven by a
 * MoveTcpReference. Its combo box must list the two presets and then each TCP, and every selection
 * must be reported to the modify listener as a MoveTcpReference. A TCP removed from the settings
 * must stay shown and selected when the view is given a move that still refers to it. A second TCP
 * is added to the installation's settings before the view is fetched, so the list holds four
 * entries.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InstallationManager;
import com.ur.polyscope.internaltcp.core.MoveTcpReference;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPSettings;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class TcpReferenceViewTest {

  /**
   * Depth-first search that tests the root itself first, so a root with this name is returned;
   * null when nothing in the tree matches.
   */
  static Component find(Component root, String name) {
    if (name.equals(root.getName())) {
      return root;
    }
    if (root instanceof Container) {
      for (Component child : ((Container) root).getComponents()) {
        Component found = find(child, name);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @ParameterizedTest
  @ValueSource(strings = {"g5", "g3"})
  void theMoveReportsEachChoiceAndKeepsARemovedTcpShown(String generation) throws Exception {
    System.setProperty("polyscope.generation", generation);
    GuiceBuilder builder = Host.start();
    TCPSettings settings = builder.get(InstallationManager.class).getComponent(TCPSettings.class);
    TCP tcp2 = settings.addNewTCP(new Pose6d(new double[] {0, 0, 0.1, 0, 0, 0}));
    ViewComponent view = builder.get(ViewComponent.class, generation + "-tcp-reference");
    List<DomainComponent> reported = new ArrayList<>();
    // The listener is set before the domain, so every report caused by a later selection lands in
    // reported.
    view.setModifyListener(reported::add);
    view.setDomain(new MoveTcpReference(true, null));
    JComboBox<?> combo = (JComboBox<?>) find(view.asComponent(), "TCP_COMBO_BOX.MoveCard");

    // The two presets, then TCP_1 and TCP_2.
    assertEquals(4, combo.getItemCount());
    assertSame(tcp2, combo.getItemAt(3));
    combo.setSelectedItem(tcp2);
    // Only the last report is read, so the test does not depend on how many reports one selection
    // makes.
    MoveTcpReference move = (MoveTcpReference) reported.get(reported.size() - 1);
    assertEquals("TCP_2", move.getTcpReference().getKey());
    assertTrue(move.isDefined());
    // Index 0, the first preset, must give no TCP reference and not use the active TCP; index 1
    // must turn use of the active TCP on.
    combo.setSelectedIndex(0);
    MoveTcpReference flange = (MoveTcpReference) reported.get(reported.size() - 1);
    assertNull(flange.getTcpReference());
    assertFalse(flange.isUseActiveTCP());
    combo.setSelectedIndex(1);
    assertTrue(((MoveTcpReference) reported.get(reported.size() - 1)).isUseActiveTCP());

    // After removal the move still holds tcp2. Setting it again must put that reference first in
    // the list and keep it selected, while the move itself reports that it is not defined.
    settings.removeTCP(tcp2);
    view.setDomain(move);
    assertSame(move.getTcpReference(), combo.getSelectedItem());
    assertSame(move.getTcpReference(), combo.getItemAt(0));
    assertFalse(move.isDefined());
  }
}
