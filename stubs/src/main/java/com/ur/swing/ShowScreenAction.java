// Stands in for the host GUI.
package com.ur.swing;

import javax.swing.Action;

public interface ShowScreenAction extends Action {}
