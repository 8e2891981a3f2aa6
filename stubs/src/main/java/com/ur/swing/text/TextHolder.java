// Stands in for the host GUI.
package com.ur.swing.text;

public interface TextHolder { String getText(); void setText(String t); }
