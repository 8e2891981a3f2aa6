// Stands in for the host GUI.
package com.ur.swing;

public abstract class CardPanelWrapper<T extends CardPanel> extends CardPanel { public CardPanelWrapper(T panel) { } }
