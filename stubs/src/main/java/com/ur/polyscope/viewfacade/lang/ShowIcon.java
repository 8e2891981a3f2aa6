// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.lang;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface ShowIcon { void show(Icon icon, JComponent target); void clearIcon(JComponent target); }
