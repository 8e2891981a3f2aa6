// Stands in for the host GUI.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface FooterExtension { JComponent createFooter(); }
