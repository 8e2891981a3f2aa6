// Stands in for the host GUI.
package com.ur.swing.card;

public interface EnterExitCard { void enter(Object data); Object exit(); }
