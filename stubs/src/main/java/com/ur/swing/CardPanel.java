// Stands in for the host GUI.
package com.ur.swing;

import javax.swing.JPanel;

/** A screen of the host: entered when shown, exited when left. */
public class CardPanel extends JPanel {
  protected FlipManager flipManager;

  public void enter(Object data) {
  }

  public Object exit() {
    return null;
  }

  /** The flip manager that shows this card. */
  public void setFlipManager(FlipManager flipManager) {
    this.flipManager = flipManager;
  }

  public void stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c, Object arg) {
    flipManager.switchTo(c, arg, true);
  }
}
