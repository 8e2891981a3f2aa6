// Stands in for the host GUI.
package com.ur.swing.help;

import javax.swing.JComponent;

public interface HelpIdAssigner { void assignHelpId(JComponent c, String helpId); }
