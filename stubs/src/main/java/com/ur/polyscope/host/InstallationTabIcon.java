// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.viewfacade.lang.ShowIcon;

import javax.swing.Icon;
import javax.swing.JComponent;

/** Shows an icon on the G5 installation tab. */
public class InstallationTabIcon implements ShowIcon {
  @Override
  public void show(Icon icon, JComponent target) {
  }

  @Override
  public void clearIcon(JComponent target) {
  }
}
