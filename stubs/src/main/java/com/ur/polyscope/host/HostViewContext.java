// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.swing.FormBuilder;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.help.HelpIdAssigner;

/** The views' context: texts, fonts, help ids, form builders and widgets. */
public class HostViewContext implements ViewContext {
  @Override
  public <T> T getTextResource(Class<T> type) {
    return null;
  }

  @Override
  public URFontFactory getFontFactory() {
    return null;
  }

  @Override
  public HelpIdAssigner getHelpIdAssigner() {
    return null;
  }

  @Override
  public FormBuilder createFormBuilder() {
    return null;
  }

  @Override
  public WidgetFactory createWidgetFactory() {
    return null;
  }
}
