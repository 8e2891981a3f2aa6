// Stands in for the host GUI.
package com.ur.swing;

import java.awt.Component;

public class DisplayMessageFactory { public static void warn(Component c, String m) { } public static void inform(Component c, String m) { } }
