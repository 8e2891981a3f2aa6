// Stands in for the host GUI.
package com.ur.swing;

public class WideDropDownRenderer implements javax.swing.event.PopupMenuListener {
  public WideDropDownRenderer(RenderingStrategy s, int width) { }
  public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) { }
  public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) { }
  public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) { }
}
