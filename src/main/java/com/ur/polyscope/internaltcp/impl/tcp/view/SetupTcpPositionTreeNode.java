/*
 * Tree node that labels itself with the TCP configuration text and names G3TCPConfigurationTab as
 * the card to show for it.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.G3TCPConfigurationTab;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.card.GetCardClass;

import javax.inject.Inject;
import javax.swing.tree.DefaultMutableTreeNode;

@HasKey("setup-tcp-position")
public class SetupTcpPositionTreeNode extends DefaultMutableTreeNode implements GetCardClass {
  
  private final TextResource textResource;

  /**
   * Private, so instances come through injection, which supplies the TextResource.
   */
  @Inject
  private SetupTcpPositionTreeNode(TextResource textResource) {
    this.textResource = textResource;


  }

  @Override
  public String toString() {
    return textResource.tcpConfiguration();
  }

  public Class<? extends CardPanel> getCardClass() {
    return G3TCPConfigurationTab.class;
  }
}
