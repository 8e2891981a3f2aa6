// Stands in for the host GUI.
package com.ur.swing.number;

import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.units.ValueConverter;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A number in the display unit of its converter. The text is checked on every change: a failed
 * error validation draws a red frame, a failed warning validation a yellow one, and the message is
 * the tooltip. Enter (or OK in the dialog a click opens when the field takes no focus) commits the
 * text: the action listeners hear it only when no error validation fails.
 */
public class NumberField extends NumberFieldBorderable {
  private static final Color ERROR = new Color(0xD0, 0x20, 0x20);
  private static final Color WARNING = new Color(0xF0, 0xB0, 0x00);
  private final ValueConverter<String, Object> converter;
  private ValidationStrategy[] errors;
  private ValidationStrategy[] warnings;
  private NumberFormat format;
  private Mode mode;
  private String unit;
  private boolean borderEnabled = true;
  private Color frameColor;

  @SuppressWarnings("unchecked")
  public NumberField(ValueConverter<String, ?> converter) {
    this.converter = (ValueConverter<String, Object>) (converter == null ? DUMMY_CONVERTER : converter);
    format = this.converter.getFormat();
    unit = this.converter.getUnit();
    getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        check();
      }

      public void removeUpdate(DocumentEvent e) {
        check();
      }

      public void changedUpdate(DocumentEvent e) {
        check();
      }
    });
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (isEnabled() && !isFocusable()) {
          editInDialog();
        }
      }
    });
  }

  public void setErrorValidationStrategy(ValidationStrategy... v) {
    errors = v;
    check();
  }

  public void setWarningValidationStrategy(ValidationStrategy... v) {
    warnings = v;
    check();
  }

  /** The error validations, null until set. */
  public ValidationStrategy[] getErrorValidationStrategy() {
    return errors;
  }

  /** The format setValue shows values in. */
  public void setFormat(NumberFormat f) {
    format = f;
  }

  public void setMode(Mode m) {
    mode = m;
    check();
  }

  /** The text's model value (SI), or null when the text is no number. */
  public Object getValue() {
    return ValidationFactory.isNumber(getText()) ? converter.toModel(getText()) : null;
  }

  /** Shows a model value (SI) in the display unit and format; null clears the field. */
  public void setValue(Object v) {
    setText(v == null ? "" : format.format(Double.parseDouble(converter.fromModel(v))));
  }

  /** Shows numeric text, in any notation, the way the field's format writes numbers. */
  @Override
  public void setText(String text) {
    boolean numeric = format != null && text != null && text.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
    super.setText(numeric ? format.format(Double.parseDouble(text.trim())) : text);
  }

  /** True when the text is a number no error validation refuses. */
  public boolean isValidValue() {
    return errorOf(getText()) == null;
  }

  /** The message of the first error the text has, null when it has none. */
  public String errorOf(String text) {
    if (!ValidationFactory.isNumber(text)) {
      return ValidationFactory.NOT_A_NUMBER;
    }
    if (mode == Mode.PositiveNumbers && Double.parseDouble(text.trim()) < 0) {
      return "Only positive numbers";
    }
    return firstFailure(errors, text);
  }

  private static String firstFailure(ValidationStrategy[] strategies, String text) {
    for (ValidationStrategy s : strategies == null ? new ValidationStrategy[0] : strategies) {
      if (s != null && !s.isValid(text)) {
        return s.getErrorMessage(text);
      }
    }
    return null;
  }

  /** Widths in pixels: the least and the wanted one. */
  public void setNumberFieldWidth(int min, int max) {
    setMinimumSize(new Dimension(min, getMinimumSize().height));
    setPreferredSize(new Dimension(max, getPreferredSize().height));
  }

  public void setUnit(String u) {
    unit = u == null ? "" : u;
    revalidate();
    repaint();
  }

  public String getUnit() {
    return unit;
  }

  /** A field without border looks disabled. */
  public void setBorderEnabled(boolean b) {
    borderEnabled = b;
    repaint();
  }

  /** Commits only a text without errors; otherwise its frame and tooltip show the error. */
  @Override
  protected void fireActionPerformed() {
    check();
    if (errorOf(getText()) == null) {
      super.fireActionPerformed();
    }
  }

  private void editInDialog() {
    String text = JOptionPane.showInputDialog(this, unit.isEmpty() ? "Value" : "Value (" + unit + ")", getText());
    if (text == null) {
      return;
    }
    String error = errorOf(text);
    if (error != null) {
      DisplayMessageFactory.warn(this, error);
    } else {
      setText(text);
      postActionEvent();
    }
  }

  private void check() {
    String error = errorOf(getText());
    String warning = error == null ? firstFailure(warnings, getText()) : null;
    frameColor = error != null ? ERROR : warning != null ? WARNING : null;
    setToolTipText(error != null ? error : warning);
    repaint();
  }

  /** The unit is drawn in the field unless a label beside it already shows it. */
  private int unitWidth() {
    return unit == null || unit.isEmpty() || getFont() == null || unitLabelBeside() ? 0 : getFontMetrics(getFont()).stringWidth(unit) + 6;
  }

  private boolean unitLabelBeside() {
    for (Component c : getParent() == null ? new Component[0] : getParent().getComponents()) {
      if (c instanceof JLabel && ((JLabel) c).getText() != null && ((JLabel) c).getText().trim().equals(unit)) {
        return true;
      }
    }
    return false;
  }

  /** Unless set, wide enough for a number like 0000.00 and the unit, whatever the text is now. */
  @Override
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    if (!isPreferredSizeSet() && getFont() != null) {
      Insets i = getInsets();
      size.width = Math.max(size.width, getFontMetrics(getFont()).stringWidth("0000.00") + i.left + i.right + 2);
    }
    return size;
  }

  @Override
  public Insets getInsets() {
    Insets i = super.getInsets();
    return new Insets(i.top, i.left, i.bottom, i.right + unitWidth());
  }

  @Override
  public Insets getInsets(Insets insets) {
    Insets i = getInsets();
    insets.set(i.top, i.left, i.bottom, i.right);
    return insets;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (unitWidth() > 0) {
      FontMetrics fm = g.getFontMetrics(getFont());
      g.setColor(Color.GRAY);
      g.drawString(unit, getWidth() - getInsets().right + 3, (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
    }
  }

  @Override
  protected void paintBorder(Graphics g) {
    if (!borderEnabled) {
      return;
    }
    super.paintBorder(g);
    if (frameColor != null) {
      g.setColor(frameColor);
      g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
      g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
    }
  }
}
