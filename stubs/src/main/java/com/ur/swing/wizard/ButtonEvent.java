// Stands in for the host GUI.
package com.ur.swing.wizard;

/** A wizard page's request to its wizard: enable, disable or relabel one of the wizard's buttons. */
public class ButtonEvent {
  public enum ButtonEventType { ENABLE_BUTTON, DISABLE_BUTTON, CHANGE_BUTTON_TEXT }

  public final ButtonEventType type;
  /** The button (BUTTON_NEXT, BUTTON_PREV, BUTTON_FINISH), or the new text of the Next button. */
  public final String arg;

  public ButtonEvent(ButtonEventType type, String arg) {
    this.type = type;
    this.arg = arg;
  }
}
