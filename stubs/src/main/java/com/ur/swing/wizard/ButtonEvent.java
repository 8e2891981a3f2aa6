// Stands in for the host GUI.
package com.ur.swing.wizard;

public class ButtonEvent { public enum ButtonEventType { ENABLE_BUTTON, DISABLE_BUTTON, CHANGE_BUTTON_TEXT } }
