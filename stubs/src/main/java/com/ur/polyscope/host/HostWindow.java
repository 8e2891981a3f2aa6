// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.platform.api.AbstractGenerationBundleActivator;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.viewfacade.lang.G3InstallationIconTreeNode;
import com.ur.swing.CardPanel;
import com.ur.swing.IconProvider;
import com.ur.swing.StackFlipManager;
import com.ur.swing.card.GetCardClass;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.swing.extensible.Extension;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The host's window: the plug-in's installation TCP screen, initialize screen and program, with
 * the File, Program and Robot menus. Start: {@code mvn -q exec:java [-Dpolyscope.generation=g3]}.
 */
public class HostWindow {
  private final GuiceBuilder builder;
  private final StackFlipManager flipManager;
  private final JFrame frame = new JFrame("TCP and payload");

  HostWindow(GuiceBuilder builder) {
    this.builder = builder;
    this.flipManager = new StackFlipManager(builder);
  }

  public static void main(String[] args) throws Exception {
    GuiceBuilder builder = Host.start();
    SwingUtilities.invokeAndWait(() -> new HostWindow(builder).open());
  }

  void open() {
    boolean g5 = AbstractGenerationBundleActivator.getGeneration() == GenerationService.Generation.G5;
    JTabbedPane places = new JTabbedPane();
    places.addTab("Installation", g5 ? g5Installation() : g3Installation());
    places.addTab("Initialize", InitializeScreen.create(builder, flipManager));
    places.addTab("Program", ProgramScreen.create(builder));

    JMenuBar menus = new JMenuBar();
    menus.add(InstallationMenu.create(builder, frame));
    menus.add(ProgramScreen.createMenu(builder, frame));
    menus.add(RobotMenu.create(builder));
    frame.setJMenuBar(menus);
    frame.add(places, BorderLayout.CENTER);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(new Dimension(1200, 860));
    frame.setVisible(true);
  }

  /** G5: the installation's TCP tab, the CardPanel keyed "tcp-tab-view". */
  private JComponent g5Installation() {
    CardPanel tab = builder.get(CardPanel.class, "tcp-tab-view");
    flipManager.register(tab);
    flipManager.switchTo(tab.getClass(), null, false);
    return flipManager;
  }

  /**
   * G3: the installation tree with the "TCP Configuration" node; selecting the node shows its card,
   * the "installation" view contribution.
   */
  private JComponent g3Installation() {
    for (AddToViewExtension extension : builder.getExtensions(AddToViewExtension.class)) {
      Extension place = extension.getClass().getAnnotation(Extension.class);
      JComponent view = extension.create();
      if (place != null && place.value().equals("installation") && view instanceof CardPanel) {
        flipManager.register((CardPanel) view);
      }
    }
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Installation");
    DefaultMutableTreeNode tcpNode = builder.get(DefaultMutableTreeNode.class, "setup-tcp-position");
    root.add(tcpNode);
    JTree tree = new JTree(root);
    tree.setCellRenderer(new DefaultTreeCellRenderer() {
      @Override
      public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
          boolean leaf, int row, boolean focus) {
        super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focus);
        for (G3InstallationIconTreeNode icon : builder.getExtensions(G3InstallationIconTreeNode.class)) {
          if (icon.getTreeNode().isInstance(value)) {
            setIcon(icon instanceof IconProvider ? ((IconProvider<Object>) icon).getIcon(value) : null);
          }
        }
        return this;
      }
    });
    tree.addTreeSelectionListener(e -> {
      Object node = tree.getLastSelectedPathComponent();
      if (node instanceof GetCardClass) {
        flipManager.switchTo(((GetCardClass) node).getCardClass(), null, false);
      }
    });
    // Repaint the tree now and then, so the node's icon follows the payload.
    new javax.swing.Timer(500, e -> tree.repaint()).start();
    tree.setSelectionRow(1);
    return new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), flipManager);
  }
}
