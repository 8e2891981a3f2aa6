// Stands in for the host GUI.
package com.ur.swing.number;

import javax.swing.JTextField;

public class NumberFieldBorderable extends JTextField { public static final com.ur.swing.units.ValueConverter<String, ?> DUMMY_CONVERTER = null; }
