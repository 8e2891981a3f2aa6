// Stands in for the host GUI.
package com.ur.swing;

public interface LabelProvider<T> { String getText(T element); }
