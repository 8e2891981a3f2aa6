// Stands in for the host GUI.
package com.ur.swing;

import javax.swing.JComboBox;

public class ComboBoxRenderer { public static void bindRenderer(JComboBox<?> c, RenderingStrategy s) { } }
