// Stands in for the host GUI.
package com.ur.swing.wizard;

import com.ur.swing.card.EnterExitCard;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractWizardPage extends JPanel implements EnterExitCard {
  public static final String BUTTON_NEXT = "next", BUTTON_PREV = "prev", BUTTON_FINISH = "finish";
  protected AbstractWizardPage(String title) { }
  public static JLabel toHTMLFormattedJLabel(String text) { return null; }
  protected void fireButtonEvent(ButtonEvent.ButtonEventType type, String arg) { }
  public abstract void setupWizardButtons();
}
