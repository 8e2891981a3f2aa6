/*
 * Tests the program's Set TCP node through the program screen. Checking its box assigns the
 * default TCP, the combo box picks another TCP, and the program script then contains set_tcp with
 * that TCP's offset. The choice comes back when the installation is loaded from file. On g3,
 * removing the chosen TCP leaves the node undefined while the combo still shows the old reference.
 */
package com.ur.polyscope.internaltcp.impl.tcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InstallationManager;
import com.ur.polyscope.host.ProgramScreen;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPSettings;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TcpReferenceNodeTest {

  /**
   * Unlike the other searches, this one also tests the root itself before its children.
   */
  private static Component find(Component root, String name) {
    if (name.equals(root.getName())) {
      return root;
    }
    for (Component child : root instanceof Container ? ((Container) root).getComponents() : new Component[0]) {
      Component found = find(child, name);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * The program's set-TCP node is cast to TcpReferenceComponent to reach its reference.
   */
  private static TcpReferenceComponent node(ProgramScreen program) {
    return (TcpReferenceComponent) program.getSetTcp();
  }

  @Test
  void theSetTcpNodeScriptsItsTcpAndComesBackWithTheFile(@TempDir Path dir) throws Exception {
    System.setProperty("polyscope.generation", "g5");
    GuiceBuilder builder = Host.start();
    InstallationManager installations = builder.get(InstallationManager.class);
    TCP tcp2 = installations.getComponent(TCPSettings.class).addNewTCP(new Pose6d(new double[] {0, 0, 0.1, 0, 0, 0}));
    ProgramScreen program = builder.get(ProgramScreen.class);
    JComponent screen = ProgramScreen.create(builder);
    AbstractButton check = (AbstractButton) find(screen, TcpReferenceView.SET_TCP_CHECK_BOX);
    JComboBox<?> combo = (JComboBox<?>) find(screen, TcpReferenceView.TCP_COMBO_BOX);
    // The combo stays disabled until the box is checked.
    assertFalse(combo.isEnabled());

    // Checking the box takes the default TCP; the combo then chooses another.
    check.doClick();
    assertEquals("TCP_1", node(program).tcpReference().getKey());
    combo.setSelectedItem(tcp2);
    // The unnamed TCP added above is named TCP_2.
    assertEquals("TCP_2", node(program).tcpReference().getKey());
    // The script holds set_tcp with the text form of TCP_2's offset.
    assertTrue(program.script().contains("set_tcp(" + tcp2.getOffset() + ")"));

    // The file is saved while the node holds TCP_2, so loading must restore that reference, the
    // checked box and the combo choice.
    File file = dir.resolve("p.installation").toFile();
    installations.save(file);
    // Unchecking clears the reference and disables the node before the load.
    check.doClick();
    assertNull(node(program).tcpReference());
    assertFalse(node(program).isEnabled());
    assertTrue(installations.load(file));
    assertEquals("TCP_2", node(program).tcpReference().getKey());
    assertTrue(check.isSelected());
    assertEquals(tcp2, combo.getSelectedItem());
  }

  @Test
  void aRemovedTcpLeavesTheNodeUndefinedAndShown() throws Exception {
    System.setProperty("polyscope.generation", "g3");
    GuiceBuilder builder = Host.start();
    TCPSettings settings = builder.get(InstallationManager.class).getComponent(TCPSettings.class);
    TCP tcp2 = settings.addNewTCP(new Pose6d());
    ProgramScreen program = builder.get(ProgramScreen.class);
    JComponent screen = ProgramScreen.create(builder);
    ((AbstractButton) find(screen, TcpReferenceView.SET_TCP_CHECK_BOX)).doClick();
    JComboBox<?> combo = (JComboBox<?>) find(screen, TcpReferenceView.TCP_COMBO_BOX);
    combo.setSelectedItem(tcp2);

    // Removing the chosen TCP, then refreshing the nodes, leaves the node undefined.
    settings.removeTCP(tcp2);
    program.showNodes();
    assertFalse(node(program).isDefined());
    // The combo box still shows the node's reference to the removed TCP.
    assertEquals(node(program).tcpReference(), combo.getSelectedItem());
  }
}
