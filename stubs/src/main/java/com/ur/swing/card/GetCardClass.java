// Stands in for the host GUI.
package com.ur.swing.card;

import com.ur.swing.CardPanel;

public interface GetCardClass { Class<? extends CardPanel> getCardClass(); }
