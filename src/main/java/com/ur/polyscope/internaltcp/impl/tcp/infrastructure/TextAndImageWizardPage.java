package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

public class TextAndImageWizardPage extends com.ur.swing.wizard.AbstractWizardPage {
  public TextAndImageWizardPage(String a, String b, javax.swing.Icon i) { super(a); }
  public void setupWizardButtons() { } public void enter(Object o) { } public Object exit() { return null; }
}
