// Stands in for the host GUI.
package com.ur.swing;

import javax.swing.JComboBox;

public class ComboBox extends JComboBox<Object> {}
