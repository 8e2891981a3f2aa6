// Stands in for the host GUI.
package com.ur.swing;

import javax.swing.Icon;

public interface RenderingStrategy { String getText(Object v); Icon getIcon(Object v); boolean hasError(Object v); }
