// Stands in for the host GUI.
package com.ur.swing.card;

import com.ur.swing.CardPanel;

public class NavigateBackWrapper extends CardPanel { public NavigateBackWrapper(CardPanel wrapped) { } }
