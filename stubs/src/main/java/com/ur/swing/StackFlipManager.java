// Stands in for the host GUI.
package com.ur.swing;

import com.ur.injection.GuiceBuilder;

import java.awt.CardLayout;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The host's flip manager: one panel that shows one card at a time. Cards are made once per class
 * by the injector, after the CardPanelMappedContribution extensions map the class.
 */
public class StackFlipManager extends JPanel implements FlipManager {
  private final GuiceBuilder builder;
  private final Map<Class<?>, CardPanel> cards = new HashMap<>();
  private final Deque<CardPanel> stack = new ArrayDeque<>();
  private CardPanel current;

  public StackFlipManager(GuiceBuilder builder) {
    super(new CardLayout());
    this.builder = builder;
  }

  /** Makes card the one shown for its class, and for the extra classes given. */
  public void register(CardPanel card, Class<?>... alsoFor) {
    cards.put(card.getClass(), card);
    for (Class<?> type : alsoFor) {
      cards.put(type, card);
    }
    card.setFlipManager(this);
    add(card, card.getClass().getName());
  }

  /** The card currently shown. */
  public CardPanel getCurrent() {
    return current;
  }

  @Override
  public void switchTo(Class<? extends CardPanel> type, Object arg, boolean stackCurrent) {
    Class<? extends CardPanel> mapped = type;
    for (CardPanelMappedContribution mapping : builder.getExtensions(CardPanelMappedContribution.class)) {
      mapped = mapping.mappedContribution().getOrDefault(mapped, mapped);
    }
    CardPanel card = cards.get(mapped);
    if (card == null) {
      card = builder.get(mapped);
      register(card, mapped);
    }
    if (current != null) {
      current.exit();
      if (stackCurrent && current != card) {
        stack.push(current);
      }
    }
    show(card, arg);
  }

  @Override
  public void back() {
    if (!stack.isEmpty()) {
      current.exit();
      show(stack.pop(), null);
    }
  }

  private void show(CardPanel card, Object arg) {
    current = card;
    ((CardLayout) getLayout()).show(this, card.getClass().getName());
    card.enter(arg);
    revalidate();
    repaint();
  }
}
