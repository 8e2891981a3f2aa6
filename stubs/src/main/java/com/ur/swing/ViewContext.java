// Stands in for the host GUI.
package com.ur.swing;

import com.ur.swing.help.HelpIdAssigner;

public interface ViewContext {
  <T> T getTextResource(Class<T> type); URFontFactory getFontFactory(); HelpIdAssigner getHelpIdAssigner();
  FormBuilder createFormBuilder(); WidgetFactory createWidgetFactory();
}
