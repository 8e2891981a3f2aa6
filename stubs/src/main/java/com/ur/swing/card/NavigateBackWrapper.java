// Stands in for the host GUI.
package com.ur.swing.card;

import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelWrapper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** Shows a card with a Back button under it that goes back to the card stacked before. */
public class NavigateBackWrapper extends CardPanelWrapper<CardPanel> {
  public static final String BACK = "BACK." + NavigateBackWrapper.class.getSimpleName();

  public NavigateBackWrapper(CardPanel wrapped) {
    super(wrapped);
    JButton back = new JButton("Back");
    back.setName(BACK);
    back.addActionListener(e -> {
      if (flipManager != null) {
        flipManager.back();
      }
    });
    JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    bar.add(back);
    add(bar, BorderLayout.SOUTH);
  }
}
