// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.lang;

public interface G3InstallationIconTreeNode { Class<? extends javax.swing.tree.TreeNode> getTreeNode(); boolean hasWarning(); }
