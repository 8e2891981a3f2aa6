// Stands in for the host GUI.
package com.ur.swing;

/** Flips between the host's screens (cards), keeping a stack to go back through. */
public interface FlipManager {
  /**
   * Shows the card of the given class (or the class a CardPanelMappedContribution maps it to) and
   * hands arg to its enter; the current card is stacked first when stack is true.
   */
  void switchTo(Class<? extends CardPanel> card, Object arg, boolean stack);

  /** Goes back to the card stacked last. */
  void back();
}
