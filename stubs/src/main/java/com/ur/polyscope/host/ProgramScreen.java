// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.google.inject.Injector;
import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.internaltcp.core.MoveTcpReference;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.persistence.ConversionStrategy;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.platform.api.AbstractGenerationBundleActivator;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.tcp.owner.TCPReferenceOwnerManager;
import com.ur.reference.ReferenceService;
import com.ur.util.event.EventNotificationService;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The program: a move node (the generation's move TCP view on a MoveTcpReference) and a set-TCP
 * node (the plug-in's view, component and conversion strategy keyed "tcp-reference"), with the
 * Program menu. The program is saved and opened with the installation file.
 */
@Singleton
public final class ProgramScreen implements HostFilePart {
  private static final String MOVE = "move";
  private static final String SET_TCP = "tcp-reference";

  private final InstallationManager installations;
  private final ReferenceService references;
  private final TCPReferenceOwnerManager owners;
  private final ViewComponent moveView;
  private final ViewComponent setTcpView;
  private final ConversionStrategyTemplate<DomainComponent> setTcpPersist;
  private final JLabel moveReport = new JLabel();
  private final JLabel setTcpReport = new JLabel();
  private DomainComponent move = new MoveTcpReference(true, null);
  private DomainComponent setTcp;
  // The nodes read from a file while it loads, shown once the installation is set.
  private DomainComponent loadedMove;
  private DomainComponent loadedSetTcp;

  @Inject
  @SuppressWarnings("unchecked")
  ProgramScreen(Injector injector, InstallationManager installations, @Program ReferenceService references,
      TCPReferenceOwnerManager owners) {
    GuiceBuilder builder = new GuiceBuilder(injector);
    this.installations = installations;
    this.references = references;
    this.owners = owners;
    boolean g5 = AbstractGenerationBundleActivator.getGeneration() == GenerationService.Generation.G5;
    // G5 and G3 get different move views, while the set-TCP view, component and strategy all share
    // the "tcp-reference" key.
    moveView = builder.get(ViewComponent.class, g5 ? "g5-tcp-reference" : "g3-tcp-reference");
    setTcpView = builder.get(ViewComponent.class, SET_TCP);
    setTcp = builder.get(DomainComponent.class, SET_TCP);
    setTcpPersist = (ConversionStrategyTemplate<DomainComponent>) builder.get(ConversionStrategy.class, SET_TCP);
    moveView.setModifyListener(c -> {
      move = c;
      report();
    });
    setTcpView.setModifyListener(c -> {
      setTcp = c;
      report();
    });
    installations.addFilePart(this);
    EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener.Template() {
      @Override
      public void postLoad(Installation installation) {
        // A non-null loadedMove means a Program node was read during this load; without one, the
        // nodes from before are shown unchanged.
        if (loadedMove != null) {
          move = loadedMove;
          setTcp = loadedSetTcp;
          loadedMove = null;
        }
        showNodes();
      }

      @Override
      public void installationLoadFailed() {
        // Dropping loadedMove makes the next postLoad keep the nodes from before.
        loadedMove = null;
      }
    });
    showNodes();
  }

  public static JComponent create(GuiceBuilder builder) {
    return builder.get(ProgramScreen.class).panel();
  }

  public static JMenu createMenu(GuiceBuilder builder, JFrame frame) {
    JMenu menu = new JMenu("Program");
    menu.add("Script").addActionListener(e -> {
      try {
        JTextArea text = new JTextArea(builder.get(ProgramScreen.class).script(), 16, 60);
        text.setEditable(false);
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        JOptionPane.showMessageDialog(frame, new JScrollPane(text), "Program script", JOptionPane.PLAIN_MESSAGE);
      } catch (IllegalStateException ex) {
        JOptionPane.showMessageDialog(frame, ex.getMessage(), "Program script", JOptionPane.ERROR_MESSAGE);
      }
    });
    return menu;
  }

  private JComponent panel() {
    JPanel nodes = new JPanel(new GridLayout(0, 1, 0, 8));
    nodes.add(node("Move", moveView, moveReport));
    nodes.add(node("Set TCP", setTcpView, setTcpReport));
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(nodes, BorderLayout.NORTH);
    // The nodes show the installation's TCPs, and their references, as they are when shown.
    panel.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentShown(ComponentEvent e) {
        showNodes();
      }
    });
    return panel;
  }

  private static JComponent node(String title, ViewComponent view, JLabel report) {
    JPanel node = new JPanel(new BorderLayout());
    node.setBorder(BorderFactory.createTitledBorder(title));
    node.add(view.asComponent(), BorderLayout.CENTER);
    node.add(report, BorderLayout.SOUTH);
    return node;
  }

  /** Shows each node's component in its view. */
  public void showNodes() {
    moveView.setDomain(move);
    setTcpView.setDomain(setTcp);
    report();
  }

  private void report() {
    moveReport.setText(describe(move));
    setTcpReport.setText(describe(setTcp));
  }

  private static String describe(DomainComponent node) {
    return "Reported: " + node + (node.isDefined() ? "" : "  (not defined)");
  }

  public DomainComponent getMove() {
    return move;
  }

  public DomainComponent getSetTcp() {
    return setTcp;
  }

  /**
   * The program's script: the installation's preamble, then each node's lines.
   *
   * @throws IllegalStateException when a node is not defined
   */
  public String script() {
    if (!move.isDefined() || !setTcp.isDefined()) {
      // When both nodes are undefined, the message names only Move.
      throw new IllegalStateException("The program has a node that is not defined: " + (move.isDefined() ? "Set TCP" : "Move"));
    }
    HostScriptWriter writer = new HostScriptWriter();
    // The installation's preamble lines go between the def line and the nodes, then the move's
    // lines come before the set-TCP node's.
    writer.appendLine("def program():");
    installations.writePreamble(writer);
    move.writeScript(writer);
    setTcp.writeScript(writer);
    writer.appendLine("end");
    return writer.toString();
  }

  @Override
  public String nodeName() {
    return "Program";
  }

  @Override
  public void write(PersistWriter writer) {
    MoveTcpReference moveNode = (MoveTcpReference) move;
    writer.startNode(MOVE);
    writer.addAttribute("useActiveTCP", Boolean.toString(moveNode.isUseActiveTCP()));
    // With no TCP reference, no tcp attribute is written, and read turns the missing attribute
    // back into a null reference.
    if (moveNode.getTcpReference() != null) {
      writer.addAttribute("tcp", moveNode.getTcpReference().getKey());
    }
    writer.endNode();
    writer.startNode(SET_TCP);
    setTcpPersist.marshal(setTcp, writer);
    writer.endNode();
  }

  /** Reads the nodes; a program opened anew drops the references of the one before. */
  @Override
  public void read(PersistReader reader) {
    // The owners are cleared before any node is read, so a load that fails later has still dropped
    // them.
    owners.clear();
    while (reader.hasMoreNodes()) {
      reader.moveToChildNode();
      if (MOVE.equals(reader.getNodeName())) {
        String tcp = reader.getStringAttribute("tcp");
        loadedMove = new MoveTcpReference(Boolean.parseBoolean(reader.getStringAttribute("useActiveTCP")),
            tcp == null ? null : references.getReference(TCPReference.class, tcp));
      } else if (SET_TCP.equals(reader.getNodeName())) {
        loadedSetTcp = setTcpPersist.unmarshal(reader);
      }
      reader.moveToParentNode();
    }
  }
}
