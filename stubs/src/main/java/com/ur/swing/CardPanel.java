// Stands in for the host GUI.
package com.ur.swing;

import javax.swing.JPanel;

public class CardPanel extends JPanel {
  protected FlipManager flipManager;
  public void enter(Object data) { } public Object exit() { return null; }
  public void stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c, Object arg) { }
}
