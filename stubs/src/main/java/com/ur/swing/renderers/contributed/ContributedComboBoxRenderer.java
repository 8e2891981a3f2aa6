// Stands in for the host GUI.
package com.ur.swing.renderers.contributed;

import com.ur.swing.RenderingStrategy;
import javax.swing.DefaultListCellRenderer;

public class ContributedComboBoxRenderer extends DefaultListCellRenderer { public ContributedComboBoxRenderer(RenderingStrategy s) { } }
