// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.google.inject.Injector;
import com.ur.swing.ComboBox;
import com.ur.swing.FormBuilder;
import com.ur.swing.GridFormBuilder;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.i18n.UnitsResource;
import com.ur.swing.units.Units;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * The views' context: texts (the host's units texts, or the text resource a plug-in bound), fonts,
 * help ids, form builders and widgets.
 */
public class HostViewContext implements ViewContext {
  private final Injector injector;
  private final Map<Class<?>, Object> texts = new HashMap<>();

  @Inject
  public HostViewContext(Injector injector) {
    this.injector = injector;
  }

  @Override
  public <T> T getTextResource(Class<T> type) {
    if (type == UnitsResource.class) {
      return type.cast(Units.getText());
    }
    return type.cast(texts.computeIfAbsent(type, injector::getInstance));
  }

  @Override
  public URFontFactory getFontFactory() {
    Font base = UIManager.getFont("Label.font");
    return new URFontFactory.Derived(base != null ? base : new Font(Font.SANS_SERIF, Font.PLAIN, 12));
  }

  /** Help ids are kept as the components' client property {@link HelpIdAssigner#HELP_ID}. */
  @Override
  public HelpIdAssigner getHelpIdAssigner() {
    return (c, helpId) -> {
      if (c != null) {
        c.putClientProperty(HelpIdAssigner.HELP_ID, helpId);
      }
    };
  }

  @Override
  public FormBuilder createFormBuilder() {
    return new GridFormBuilder();
  }

  @Override
  public WidgetFactory createWidgetFactory() {
    return new WidgetFactory() {
      public ComboBox createComboBox() {
        return new ComboBox();
      }

      public JLabel createLabel(String text) {
        return new JLabel(text);
      }
    };
  }
}
