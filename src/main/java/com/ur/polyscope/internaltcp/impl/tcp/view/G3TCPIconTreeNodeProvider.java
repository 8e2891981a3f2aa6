/*
 * Marks the TCP installation tree node with a warning icon whenever the installation payload is
 * zero. getTreeNode ties this provider to SetupTcpPositionTreeNode, and getIcon and hasWarning
 * both rely on the same payload check, read fresh from the installation each time.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.payload.entities.InstallationPayloadComponent;
import com.ur.polyscope.internaltcp.internal.ImageResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.viewfacade.lang.G3InstallationIconTreeNode;
import com.ur.swing.IconProvider;

import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class G3TCPIconTreeNodeProvider implements IconProvider<Object>, G3InstallationIconTreeNode {

  private InstallationComponentLookup installationLookupService;

  @Inject
  public G3TCPIconTreeNodeProvider(InstallationComponentLookup installationLookupService) {
    this.installationLookupService = installationLookupService;
  }

  @Override
  public Icon getIcon(Object value) {
    // The value argument is ignored; returning null means the node shows no icon.
    if (hasWarning()) {
      return ImageResource.formWarning();
    }
    return null;
  }

  @Override
  public Class<? extends TreeNode> getTreeNode() {
    return SetupTcpPositionTreeNode.class;
  }

  @Override
  public boolean hasWarning() {
    return isPayloadZero();
  }

  private boolean isPayloadZero() {
    // Assumes TCPSettings is registered and that its payload is an InstallationPayloadComponent;
    // the weight must equal Weight.ZERO for the warning to appear.
    InstallationPayloadComponent payloadComponent = (InstallationPayloadComponent) installationLookupService.getComponent(TCPSettings.class).getPayload();
    return Weight.ZERO.equals(payloadComponent.payload());
  }
}
