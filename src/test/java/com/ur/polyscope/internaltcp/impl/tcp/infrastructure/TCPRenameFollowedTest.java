/*
 * Renames TCP_1 through the g5 TCP tab and checks that a program reference to it follows the
 * rename. The reference key becomes the new name, the reference still resolves to the same TCP
 * object, and the reference service finds it under the new name. A TcpReferenceComponent built on
 * the reference writes a set_tcp line with that TCP's offset.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.HostScriptWriter;
import com.ur.polyscope.host.InstallationManager;
import com.ur.polyscope.host.ProgramReferenceService;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.TcpReferenceComponent;
import com.ur.swing.CardPanel;

import org.junit.jupiter.api.Test;

class TCPRenameFollowedTest {

  @Test
  void aRenameOnTheTcpScreenIsFollowedByTheSetTcpNode() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    GuiceBuilder builder = Host.start();
    TCPSettings settings = builder.get(InstallationManager.class).getComponent(TCPSettings.class);
    TCP tcp1 = settings.getTCPByName("TCP_1");
    // The offset is set so the script line carries a non-zero pose. The expected text is built
    // from tcp1.getOffset().
    tcp1.setOffset(new Pose6d(new double[] {0, 0, 0.2, 0, 0, 0}));
    TCPReference reference = builder.get(ProgramReferenceService.class).getReferenceTo(TCPReference.class, tcp1);
    TcpReferenceComponent node = new TcpReferenceComponent(reference);

    TCPConfigurationTab tab = (TCPConfigurationTab) builder.get(CardPanel.class, "tcp-tab-view");
    // The rename acts on the TCP selected in the combo box, so tcp1 has to be selected first.
    tab.tcpComboBox.setSelectedItem(tcp1);
    tab.createTextHolder().setText("Gripper");

    assertEquals("Gripper", reference.getKey());
    assertSame(tcp1, reference.dereference());
    assertSame(reference, builder.get(ProgramReferenceService.class).getReference(TCPReference.class, "Gripper"));
    HostScriptWriter script = new HostScriptWriter();
    node.writeScript(script);
    // The script must hold exactly this one line, ending in a newline.
    assertEquals("set_tcp(" + tcp1.getOffset() + ")\n", script.toString());
  }
}
