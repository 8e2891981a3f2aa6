/*
 * Tests payload handling. The payload field on the g5 TCP tab stores and sends a value unless it
 * is over the hard limit, and the tab shows a warning icon while the payload is zero. A center of
 * gravity field that refuses its text keeps its old value. The two validation strategies and
 * PayloadValidation return the messages checked here. Components are found by name or by predicate
 * with a depth-first search.
 */
package com.ur.polyscope.internaltcp.impl.payload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InstallationTabIcon;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.payload.entities.InstallationPayloadComponent;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPConfigurationTab;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.CardPanel;
import com.ur.swing.number.NumberField;
import com.ur.swing.validation.PayloadValidation;

import java.awt.Component;
import java.awt.Container;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.vecmath.Vector3d;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Payload validation against the robot's limits (default hard 5 kg, soft 4.5 kg). */
class PayloadTest {

    private GuiceBuilder builder;

    @BeforeEach
    void start() throws Exception {
        System.setProperty("polyscope.generation", "g5");
        builder = Host.start();
    }

    @Test
    void payloadOnTheG5TabIsStoredAndSentUnlessOverTheHardLimit() {
        CardPanel tab = builder.get(CardPanel.class, "tcp-tab-view");
        NumberField payload = (NumberField) find(tab, TCPConfigurationTab.TOOL_PAYLOAD);
        tab.enter(null);
        // Right after startup the payload is zero, and the tab carries a warning icon for it.
        assertNotNull(tab.getClientProperty(InstallationTabIcon.ICON), "zero payload warns");

        payload.setText("2");
        // postActionEvent commits the typed text as pressing Enter would.
        payload.postActionEvent();
        assertEquals(2.0, storedPayload(), 1e-9);
        assertEquals(2.0, SimulatedRobot.get().getPayloadMass(), 1e-9);
        // A nonzero payload within limits clears the icon.
        assertNull(tab.getClientProperty(InstallationTabIcon.ICON));

        // 6 kg is over the 5 kg hard limit, so both the stored payload and the robot's keep 2.0.
        payload.setText("6");
        payload.postActionEvent();
        assertEquals(2.0, storedPayload(), 1e-9);
        assertEquals(2.0, SimulatedRobot.get().getPayloadMass(), 1e-9);
    }

    @Test
    void aCogAxisWhoseFieldRefusesItsTextKeepsItsValue() {
        CardPanel tab = builder.get(CardPanel.class, "tcp-tab-view");
        NumberField payload = (NumberField) find(tab, TCPConfigurationTab.TOOL_PAYLOAD);
        NumberField cogY = (NumberField) find(tab, "COG_Y.TCPConfigurationTab");
        NumberField cogZ = (NumberField) find(tab, "COG_Z.TCPConfigurationTab");
        tab.enter(null);
        ((JCheckBox) find(tab, c -> c instanceof JCheckBox && "Center of gravity".equals(((JCheckBox) c).getText()))).doClick();
        cogZ.setText("50");
        cogZ.postActionEvent();
        // The 50 typed into the z field reaches the robot as 0.05.
        assertEquals(0.05, SimulatedRobot.get().getPayloadCog().z, 1e-9);

        // 700 on z and "abc" on y are both refused, so committing a payload of 3 sends 3.0 while
        // the center of gravity stays (0, 0, 0.05) on the robot and in the settings.
        cogZ.setText("700");
        cogY.setText("abc");
        payload.setText("3");
        payload.postActionEvent();
        assertEquals(3.0, SimulatedRobot.get().getPayloadMass(), 1e-9);
        assertEquals(new Vector3d(0, 0, 0.05), SimulatedRobot.get().getPayloadCog());
        TCPSettings settings = builder.get(InstallationComponentLookup.class).getComponent(TCPSettings.class);
        assertEquals(new Vector3d(0, 0, 0.05), ((InstallationPayloadComponent) settings.getPayload()).centerOfGravity());
    }

    @Test
    void payloadValidationChecksTheGeneralConstraints() {
        PayloadValidation validation = builder.get(PayloadValidation.class);
        // 4.8 kg is under the 5.0 kg rating, so validate returns null; 5.1 kg gives the message.
        assertNull(validation.validate(Weight.from(4.8, Weight.Unit.SI)));
        assertEquals("The payload exceeds the rated payload of 5.0 kg",
                validation.validate(Weight.from(5.1, Weight.Unit.SI)));
    }

    @Test
    void hardLimitsAreErrorsAndSoftLimitsWarnings() {
        PayloadValidationStrategy hard = builder.get(PayloadValidationStrategy.class);
        PayloadValidationStrategy soft = builder.get(PayloadWarningValidationStrategy.class);
        // With hard limits off, the warning strategy checks against 4.5 kg, so 4.8 kg passes the
        // hard strategy but draws the soft message.
        soft.setHardLimits(false);
        assertTrue(hard.isValid("4.8"));
        assertEquals("The payload exceeds the rated payload of 4.5 kg", soft.getErrorMessage("4.8"));
        assertFalse(hard.isValid("5.1"));
    }

    @Test
    void notANumberNegativeAndZero() {
        PayloadValidationStrategy hard = builder.get(PayloadValidationStrategy.class);
        PayloadValidationStrategy warning = builder.get(PayloadWarningValidationStrategy.class);
        // Text that does not parse, a negative value and zero each have their own outcome: zero is
        // valid under the hard strategy but draws a reminder from the warning strategy.
        assertEquals("Not a number", hard.getErrorMessage("two"));
        assertEquals("The value must be between 0.0 kg and 5.0 kg", hard.getErrorMessage("-1"));
        assertTrue(hard.isValid("0"));
        assertEquals("Remember to set the payload", warning.getErrorMessage("0"));
        assertTrue(warning.isValid("1"));
    }

    /**
     * Reads the payload as stored in the installation's settings, which can differ from what the
     * robot holds.
     */
    private double storedPayload() {
        TCPSettings settings = builder.get(InstallationComponentLookup.class).getComponent(TCPSettings.class);
        return ((InstallationPayloadComponent) settings.getPayload()).payload().asDouble();
    }

    private static Component find(Container parent, String name) {
        return find(parent, child -> name.equals(child.getName()));
    }

    /**
     * Depth-first search that returns the first component, at any depth, that matches the
     * predicate, or null.
     */
    private static Component find(Container parent, Predicate<Component> match) {
        for (Component child : parent.getComponents()) {
            if (match.test(child)) {
                return child;
            }
            Component found = child instanceof Container ? find((Container) child, match) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
