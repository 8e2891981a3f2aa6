// Stands in for the host GUI.
package com.ur.swing;

import javax.swing.Icon;

public interface IconProvider<T> { Icon getIcon(T value); }
