// Stands in for the host GUI.
package com.ur.swing;

public class SwingUtil { public static void invokeAndWait(Runnable r) { } public static void invokeLater(Runnable r) { } }
