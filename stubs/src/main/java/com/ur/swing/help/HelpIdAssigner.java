// Stands in for the host GUI.
package com.ur.swing.help;

import javax.swing.JComponent;

/** Ties a component to the page of the host's help that explains it. */
public interface HelpIdAssigner {
  /** The client property a help id is kept under. */
  String HELP_ID = "helpId";

  void assignHelpId(JComponent c, String helpId);
}
