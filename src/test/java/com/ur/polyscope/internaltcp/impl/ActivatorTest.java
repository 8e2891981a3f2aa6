/*
 * Starts a host for each generation and checks its TCP tab. On g5 the tab is bound as a CardPanel
 * named "tcp-tab-view"; on g3 it is made by an AddToViewExtension. Once entered, both must list
 * every user-defined TCP in their combo box with the settings' selected TCP chosen.
 */
package com.ur.polyscope.internaltcp.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.G3TCPConfigurationTab;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.G5TCPConfigurationTab;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTab;
import com.ur.swing.CardPanel;
import com.ur.swing.extensible.AddToViewExtension;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** Starting the bundle through the host's headless entry yields the generation's TCP screen. */
class ActivatorTest {

  @Test
  void g5StartBuildsTheTcpTabListingTheInstallationsTcp() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    GuiceBuilder builder = Host.start();

    CardPanel tab = builder.get(CardPanel.class, "tcp-tab-view");
    assertInstanceOf(G5TCPConfigurationTab.class, tab);
    assertShowsDefaultTcp(builder, tab);
  }

  @Test
  void g3StartContributesTheTcpTabToTheInstallationView() throws Exception {
    System.setProperty("polyscope.generation", "g3");
    GuiceBuilder builder = Host.start();

    AddToViewExtension extension = builder.getExtensions(AddToViewExtension.class).stream()
        .filter(G3TCPConfigurationTab.class::isInstance).findFirst().orElseThrow();
    CardPanel tab = (CardPanel) extension.create();
    assertShowsDefaultTcp(builder, tab);
  }

  private static void assertShowsDefaultTcp(GuiceBuilder builder, CardPanel tab) {
    // The tab is entered first, as it would be when shown, and only then is its combo read.
    tab.enter(null);
    TCPSettings settings = builder.get(InstallationComponentLookup.class).getComponent(TCPSettings.class);
    JComboBox<?> combo = find(tab, TCPConfigurationTab.AVAILABLE_TCPS);
    // The item count has to equal the number of user-defined TCPs in the settings.
    assertEquals(settings.getUserDefinedTCPs().size(), combo.getItemCount());
    assertEquals(settings.getSelectedTCP_Old(), combo.getSelectedItem());
  }

  /**
   * Depth-first search by component name that returns the first match or null; the cast assumes
   * that the named component is a JComboBox.
   */
  private static JComboBox<?> find(Container parent, String name) {
    for (Component child : parent.getComponents()) {
      if (name.equals(child.getName())) {
        return (JComboBox<?>) child;
      }
      JComboBox<?> found = child instanceof Container ? find((Container) child, name) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
