// Stands in for the host GUI.
package com.ur.swing.g5;

import java.awt.Color;

/** The colours of the G5 screens. */
public class G5LookAndFeel { public static final Color BETWEEN_CARD_COLOR = new Color(0xE6E6E6); }
