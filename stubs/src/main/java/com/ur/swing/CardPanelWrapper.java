// Stands in for the host GUI.
package com.ur.swing;

import java.awt.BorderLayout;

/** A card that shows another card in its centre; enter, exit and the flip manager pass through. */
public abstract class CardPanelWrapper<T extends CardPanel> extends CardPanel {
  protected final T panel;

  public CardPanelWrapper(T panel) {
    super();
    this.panel = panel;
    setLayout(new BorderLayout());
    add(panel, BorderLayout.CENTER);
  }

  @Override
  public void enter(Object data) {
    panel.enter(data);
  }

  @Override
  public Object exit() {
    return panel.exit();
  }

  @Override
  public void setFlipManager(FlipManager flipManager) {
    super.setFlipManager(flipManager);
    panel.setFlipManager(flipManager);
  }
}
