package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.ButtonEvent.ButtonEventType;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A wizard page that only shows a description above an image, such as the intro page of the
 * payload estimation wizard. There is nothing to fill in, so Next is always enabled.
 */
public class TextAndImageWizardPage extends AbstractWizardPage {

    public TextAndImageWizardPage(String title, String description, Icon icon) {
        super(title);
        setLayout(new BorderLayout(0, 20));
        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        add(AbstractWizardPage.toHTMLFormattedJLabel(description), BorderLayout.NORTH);
        add(new JLabel(icon, JLabel.CENTER), BorderLayout.CENTER);
    }

    @Override
    public void setupWizardButtons() {
        fireButtonEvent(ButtonEventType.ENABLE_BUTTON, AbstractWizardPage.BUTTON_NEXT);
        fireButtonEvent(ButtonEventType.DISABLE_BUTTON, AbstractWizardPage.BUTTON_PREV);
        fireButtonEvent(ButtonEventType.DISABLE_BUTTON, AbstractWizardPage.BUTTON_FINISH);
    }

    @Override
    public void enter(Object o) {
    }

    @Override
    public Object exit() {
        return null;
    }
}
