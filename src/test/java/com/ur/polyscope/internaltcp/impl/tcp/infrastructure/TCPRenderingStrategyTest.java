/*
 * Gets the renderer bound as "tcp-renderer" from a started g5 host. It checks text, icon and error
 * flag for each kind of item in the host's TCP lists: a TCP, a reference to a TCP that does not
 * exist, the use-active-TCP preset and a contributed heading.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.*;

import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InstallationManager;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.entities.G5TCPPreset;
import com.ur.swing.RenderingStrategy;
import com.ur.swing.renderers.contributed.ContributedHeading;

import org.junit.jupiter.api.Test;

/** TCP labels in the host's lists. */
class TCPRenderingStrategyTest {
  @Test
  void labelsIconsAndErrorsForTcpsReferencesPresetsAndHeadings() throws Exception {
    System.setProperty("polyscope.generation", "g5");
    GuiceBuilder builder = Host.start();
    InstallationManager installation = builder.get(InstallationManager.class);
    TCP tcp = installation.getComponent(TCPSettings.class).getSelectedTCP_Old();
    RenderingStrategy renderer = builder.get(RenderingStrategy.class, "tcp-renderer");

    assertEquals(tcp.getName(), renderer.getText(tcp));
    assertNotNull(renderer.getIcon(tcp));
    // No TCP named "Removed" exists in the installation, so the reference dangles. The renderer
    // still shows its key but flags an error.
    TCPReference dangling = new TCPReference("Removed", installation, installation);
    assertEquals("Removed", renderer.getText(dangling));
    assertTrue(renderer.hasError(dangling));
    assertEquals("Use active TCP", renderer.getText(G5TCPPreset.USE_ACTIVE_TCP));
    assertFalse(renderer.hasError(G5TCPPreset.USE_ACTIVE_TCP));
    assertEquals("Acme", renderer.getText(new ContributedHeading("Acme")));

    // createWithoutIcon, here given null as its second argument, returns a renderer that gives no
    // icon even for a real TCP.
    assertNull(TCPRenderingStrategy.createWithoutIcon(installation, null).getIcon(tcp));
  }
}
