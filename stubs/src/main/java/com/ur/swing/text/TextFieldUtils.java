// Stands in for the host GUI.
package com.ur.swing.text;

import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.validation.ValidationStrategy;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/** Text pickers: a button that lets the user edit a text in a dialog. */
public class TextFieldUtils {
  private static final String PICKER = TextFieldUtils.class.getName();

  /**
   * The button opens an input dialog prefilled with the holder's text; what the user enters goes
   * through {@link #pickText}, and a refusal is shown with its message.
   */
  public static void bindTextPicker(final AbstractButton b, final TextHolder h, final ValidationStrategy v) {
    b.putClientProperty(PICKER, new Object[] {h, v});
    b.addActionListener(e -> {
      String text = JOptionPane.showInputDialog(b, "Name", h.getText());
      String refusal = text == null ? null : pickText(b, text);
      if (refusal != null && !refusal.isEmpty()) {
        DisplayMessageFactory.warn(b, refusal);
      }
    });
  }

  /**
   * What OK in the button's dialog does with text: hands it to the bound holder when the bound
   * strategy accepts it and returns null; otherwise returns the strategy's error message.
   */
  public static String pickText(AbstractButton b, String text) {
    Object[] picker = (Object[]) b.getClientProperty(PICKER);
    ValidationStrategy v = (ValidationStrategy) picker[1];
    if (!v.isValid(text)) {
      String message = v.getErrorMessage(text);
      return message == null ? "" : message;
    }
    ((TextHolder) picker[0]).setText(text);
    return null;
  }
}
