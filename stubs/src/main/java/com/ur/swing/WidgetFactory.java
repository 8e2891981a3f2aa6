// Stands in for the host GUI.
package com.ur.swing;

import javax.swing.JLabel;

public interface WidgetFactory { ComboBox createComboBox(); JLabel createLabel(String text); }
