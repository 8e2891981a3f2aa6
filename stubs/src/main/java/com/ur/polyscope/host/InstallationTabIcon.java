// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.viewfacade.lang.ShowIcon;

import java.awt.Component;
import java.awt.event.HierarchyEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Shows an icon on the G5 installation tab: the tab of the enclosing JTabbedPane that holds the
 * target. The icon is kept as the target's client property "g5-installation.icon", and put on the
 * tab as soon as the target is inside one.
 */
public class InstallationTabIcon implements ShowIcon {
  public static final String ICON = "g5-installation.icon";

  @Override
  public void show(Icon icon, JComponent target) {
    set(target, icon);
  }

  @Override
  public void clearIcon(JComponent target) {
    set(target, null);
  }

  private static void set(JComponent target, Icon icon) {
    target.putClientProperty(ICON, icon);
    if (target.getClientProperty(InstallationTabIcon.class) == null) {
      target.putClientProperty(InstallationTabIcon.class, Boolean.TRUE);
      target.addHierarchyListener(e -> {
        if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
          applyToTab(target);
        }
      });
    }
    applyToTab(target);
  }

  private static void applyToTab(JComponent target) {
    JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, target);
    if (tabs == null) {
      return;
    }
    for (int i = 0; i < tabs.getTabCount(); i++) {
      Component tab = tabs.getComponentAt(i);
      if (tab != null && SwingUtilities.isDescendingFrom(target, tab)) {
        tabs.setIconAt(i, (Icon) target.getClientProperty(ICON));
      }
    }
  }
}
