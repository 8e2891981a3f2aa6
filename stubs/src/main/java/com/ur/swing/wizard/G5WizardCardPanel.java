// Stands in for the host GUI.
package com.ur.swing.wizard;

import com.ur.swing.CardPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A wizard screen: one page at a time with Cancel, Back, Next and Finish. The shown page sets the
 * buttons through its button events; Finish and Cancel go back to the screen that opened the wizard.
 */
public class G5WizardCardPanel extends CardPanel {
  private final String title;
  private final JLabel header = new JLabel();
  private final JPanel pageCards = new JPanel(new CardLayout());
  private final JButton cancel = button("Cancel", "cancel");
  private final JButton back = button("Back", AbstractWizardPage.BUTTON_PREV);
  private final JButton next = button("Next", AbstractWizardPage.BUTTON_NEXT);
  private final JButton finish = button("Finish", AbstractWizardPage.BUTTON_FINISH);
  private List<AbstractWizardPage> pages = new ArrayList<>();
  private int current = -1;

  public G5WizardCardPanel(String title) {
    super.setLayout(new BorderLayout());
    this.title = title;
    header.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    cancel.addActionListener(this::cancelActionPerformed);
    back.addActionListener(e -> showPage(current - 1));
    next.addActionListener(e -> showPage(current + 1));
    finish.addActionListener(this::finishActionPerformed);
    JPanel buttons = new JPanel(new BorderLayout());
    buttons.add(cancel, BorderLayout.WEST);
    JPanel steps = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    steps.add(back);
    steps.add(next);
    steps.add(finish);
    buttons.add(steps, BorderLayout.EAST);
    add(header, BorderLayout.NORTH);
    add(pageCards, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }

  private static JButton button(String text, String name) {
    JButton b = new JButton(text);
    b.setName(name);
    return b;
  }

  /** Ends the wizard: its pages start afresh, back to its first page, and back to the screen that opened it. */
  protected void completedActionPerformed() {
    pages.forEach(AbstractWizardPage::reset);
    showPage(0);
    if (flipManager != null) {
      flipManager.back();
    }
  }

  protected void finishActionPerformed(ActionEvent e) {
    completedActionPerformed();
  }

  protected void cancelActionPerformed(ActionEvent e) {
    completedActionPerformed();
  }

  /** Gives each page a blank step icon, where the host shows its step pictures. */
  protected void addDummyIconsToPages(List<AbstractWizardPage> pages) {
    for (AbstractWizardPage page : pages) {
      page.setIcon(new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
    }
  }

  protected void setPageList(List<AbstractWizardPage> pages) {
    this.pages = new ArrayList<>(pages);
    for (int i = 0; i < pages.size(); i++) {
      AbstractWizardPage page = pages.get(i);
      page.setButtonListener(this::onButtonEvent);
      pageCards.add(page, String.valueOf(i));
    }
    current = -1;
    showPage(0);
  }

  /** Leaves the current page and shows page i with the default buttons, which the page then sets. */
  private void showPage(int i) {
    if (current >= 0) {
      pages.get(current).exit();
    }
    current = i;
    AbstractWizardPage page = pages.get(i);
    ((CardLayout) pageCards.getLayout()).show(pageCards, String.valueOf(i));
    header.setText("<html><b>" + title + "</b> - " + page.getTitle() + " (" + (i + 1) + "/" + pages.size() + ")</html>");
    header.setIcon(page.getIcon());
    next.setText("Next");
    back.setEnabled(i > 0);
    next.setEnabled(i < pages.size() - 1);
    finish.setEnabled(i == pages.size() - 1);
    page.enter(null);
    page.setupWizardButtons();
  }

  private void onButtonEvent(ButtonEvent e) {
    if (e.type == ButtonEvent.ButtonEventType.CHANGE_BUTTON_TEXT) {
      next.setText(e.arg.charAt(0) + e.arg.substring(1).toLowerCase());
      return;
    }
    JButton b = AbstractWizardPage.BUTTON_NEXT.equals(e.arg) ? next : AbstractWizardPage.BUTTON_PREV.equals(e.arg) ? back : finish;
    b.setEnabled(e.type == ButtonEvent.ButtonEventType.ENABLE_BUTTON);
  }
}
