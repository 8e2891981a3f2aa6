// Stands in for the host GUI.
package com.ur.swing;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public class ShowScreenActionImpl extends AbstractAction implements ShowScreenAction, InterceptableAction {
  public ShowScreenActionImpl(Class<? extends CardPanel> c, FlipManager f) { }
  public ShowScreenActionImpl(Class<? extends CardPanel> c, FlipManager f, boolean b, ArgumentProvider a) { }
  public void actionPerformed(ActionEvent e) { }
}
