// Stands in for the host GUI.
package com.ur.swing.g5;

import java.awt.Color;

public class G5LookAndFeel { public static final Color BETWEEN_CARD_COLOR = new Color(0xE6E6E6); }
