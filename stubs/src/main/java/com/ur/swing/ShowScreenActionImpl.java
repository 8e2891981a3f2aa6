// Stands in for the host GUI.
package com.ur.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the card of a class through a FlipManager, entered with the ArgumentProvider's argument;
 * when stack is true the current card is stacked, so the shown one can go back to it.
 */
public class ShowScreenActionImpl extends AbstractAction implements ShowScreenAction, InterceptableAction {
  private final Class<? extends CardPanel> card;
  private final FlipManager flipManager;
  private final boolean stack;
  private final ArgumentProvider argument;

  public ShowScreenActionImpl(Class<? extends CardPanel> c, FlipManager f) {
    this(c, f, false, null);
  }

  public ShowScreenActionImpl(Class<? extends CardPanel> c, FlipManager f, boolean b, ArgumentProvider a) {
    card = c;
    flipManager = f;
    stack = b;
    argument = a;
  }

  /** Does nothing while no flip manager was given. */
  public void actionPerformed(ActionEvent e) {
    if (flipManager != null) {
      flipManager.switchTo(card, argument == null ? null : argument.getArgument(), stack);
    }
  }
}
