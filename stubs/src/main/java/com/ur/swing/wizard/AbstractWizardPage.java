// Stands in for the host GUI.
package com.ur.swing.wizard;

import com.ur.swing.card.EnterExitCard;

import java.util.function.Consumer;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** One page of a wizard. The page sets the wizard's buttons through fireButtonEvent. */
public abstract class AbstractWizardPage extends JPanel implements EnterExitCard {
  public static final String BUTTON_NEXT = "next", BUTTON_PREV = "prev", BUTTON_FINISH = "finish";
  private final String title;
  private Icon icon;
  private Consumer<ButtonEvent> buttonListener = e -> { };

  protected AbstractWizardPage(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  /** Where this page's button events go: the wizard that shows it. */
  void setButtonListener(Consumer<ButtonEvent> listener) {
    buttonListener = listener;
  }

  /** A label that wraps the text as HTML, line breaks kept. */
  public static JLabel toHTMLFormattedJLabel(String text) {
    return new JLabel("<html>" + text.replace("\n", "<br>") + "</html>");
  }

  protected void fireButtonEvent(ButtonEvent.ButtonEventType type, String arg) {
    buttonListener.accept(new ButtonEvent(type, arg));
  }

  /** Forgets what the user entered on this page; the wizard calls it when it ends, so its next run starts afresh. */
  protected void reset() {
  }

  /** Sets the wizard's buttons for this page; the wizard calls it each time the page is shown. */
  public abstract void setupWizardButtons();
}
