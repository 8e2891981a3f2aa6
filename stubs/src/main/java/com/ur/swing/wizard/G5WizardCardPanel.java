// Stands in for the host GUI.
package com.ur.swing.wizard;

import com.ur.swing.CardPanel;
import java.awt.event.ActionEvent;
import java.util.List;

public class G5WizardCardPanel extends CardPanel {
  public G5WizardCardPanel(String title) { }
  protected void completedActionPerformed() { } protected void finishActionPerformed(ActionEvent e) { } protected void cancelActionPerformed(ActionEvent e) { }
  protected void addDummyIconsToPages(List<AbstractWizardPage> pages) { } protected void setPageList(List<AbstractWizardPage> pages) { }
}
