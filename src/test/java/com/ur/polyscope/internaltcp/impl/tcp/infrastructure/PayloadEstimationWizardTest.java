/*
 * Drives the payload estimation wizard by clicking Swing buttons that are found by name under the
 * StackFlipManager's current card. start() sends a payload to the simulated controller, shows the
 * g5 TCP tab and clicks Payload Estimation, so every test begins on the wizard's first page.
 * takePoses() goes Next to each pose page, moves the simulated flange and clicks select-pose.
 * Finish or cancel returns to the tab. The tests then read the payload stored in the installation
 * and the payload the simulated controller holds.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.ControllerSocketSender;
import com.ur.polyscope.internaltcp.impl.payload.entities.InstallationPayloadComponent;
import com.ur.polyscope.internaltcp.impl.payload.entities.PayloadEstimationModel;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.StackFlipManager;
import com.ur.swing.wizard.AbstractWizardPage;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The G5 payload estimation wizard, opened from the TCP tab, against the simulated controller. */
class PayloadEstimationWizardTest {
    /**
     * These are rotation vectors for the flange. Row 0 is no rotation, rows 1 and 2 turn 0.8 rad
     * about X and Y, and row 3 is a half turn about Y. All four rows are used as the diverse set,
     * and row 1 alone stands in for equal poses.
     */
    private static final double[][] DIVERSE = {{0, 0, 0}, {0.8, 0, 0}, {0, 0.8, 0}, {0, Math.PI, 0}};

    private GuiceBuilder builder;
    private StackFlipManager flip;
    private CardPanel tab;

    /**
     * Before the wizard opens, the controller is given mass 1.5 with a centre of gravity at z
     * 0.05. The first run of the diverse-pose test expects exactly these values back, and the
     * cancel test expects the 1.5 to remain.
     */
    @BeforeEach
    void start() throws Exception {
        System.setProperty("polyscope.generation", "g5");
        builder = Host.start();
        ControllerSocketSender.sendSetToolPayload(1.5, new Vector3d(0, 0, 0.05));
        flip = new StackFlipManager(builder);
        tab = builder.get(CardPanel.class, "tcp-tab-view");
        flip.register(tab);
        flip.switchTo(tab.getClass(), null, false);
        click(tab, G5TCPConfigurationTab.PAYLOAD_ESTIMATION);
    }

    /** Each opening of the wizard starts without poses, and its Finish applies that run's estimate. */
    @Test
    void fourDiversePosesEstimateThePayloadAndFinishAppliesItOnEachOpening() {
        // Run n sends masses[n] with cogZ = 0.05 * (n + 1), which gives 0.05, 0.10 and 0.15. Run 0
        // uses the values start() already sent.
        double[] masses = {1.5, 2.4, 0.8};
        for (int run = 0; run < masses.length; run++) {
            double cogZ = 0.05 * (run + 1);
            // Run 0 is already on the wizard. Later runs reopen it from the tab, and takePoses
            // then asserts that every pose page has no pose, so leftover poses from the last run
            // would fail the test.
            if (run > 0) {
                ControllerSocketSender.sendSetToolPayload(masses[run], new Vector3d(0, 0, cogZ));
                click(tab, G5TCPConfigurationTab.PAYLOAD_ESTIMATION);
            }
            assertTrue(flip.getCurrent() instanceof PayloadEstimationWizardCardPanel);
            takePoses(DIVERSE);
            // After the fourth pose, Next leads to the final page and Finish applies the estimate.
            click(flip.getCurrent(), AbstractWizardPage.BUTTON_NEXT);
            click(flip.getCurrent(), AbstractWizardPage.BUTTON_FINISH);

            assertSame(tab, flip.getCurrent());
            // The estimate has to appear in two places: the installation's TCPSettings component
            // and the simulated controller.
            InstallationPayloadComponent stored = (InstallationPayloadComponent) builder.get(InstallationComponentLookup.class)
                    .getComponent(TCPSettings.class).getPayload();
            assertEquals(masses[run], stored.payload().asDouble(), 1e-9);
            assertEquals(cogZ, stored.centerOfGravity().z, 1e-6);
            assertEquals(masses[run], SimulatedRobot.get().getPayloadMass(), 1e-9);
            assertEquals(cogZ, SimulatedRobot.get().getPayloadCog().z, 1e-6);
            // The sent centre of gravity has x = 0, and the estimate must keep it at 0.
            assertEquals(0, SimulatedRobot.get().getPayloadCog().x, 1e-6);
        }
    }

    @Test
    void equalPosesAreNotDiverseAndCancelChangesNothing() {
        // The same rotation is used for three pose pages and then a fourth.
        double[] same = DIVERSE[1];
        takePoses(same, same, same);
        // On the third pose page the equal poses do not yet block Next.
        assertTrue(button(flip.getCurrent(), AbstractWizardPage.BUTTON_NEXT).isEnabled(), "pages before the last one go on");
        takePoses(same);
        // On the fourth page four equal poses are not diverse, so Next is disabled.
        assertFalse(button(flip.getCurrent(), AbstractWizardPage.BUTTON_NEXT).isEnabled());

        // Cancel leaves the installation payload at 0, and the controller keeps the 1.5 that
        // start() sent.
        click(flip.getCurrent(), "cancel");
        assertSame(tab, flip.getCurrent());
        assertEquals(0, ((InstallationPayloadComponent) builder.get(InstallationComponentLookup.class)
                .getComponent(TCPSettings.class).getPayload()).payload().asDouble(), 1e-9);
        assertEquals(1.5, SimulatedRobot.get().getPayloadMass(), 1e-9);
    }

    /** The final page shows a failed estimate, whose centre of gravity the pose page has set to null. */
    @Test
    void theFinalPageShowsAFailedEstimateWithoutACentreOfGravity() {
        // The model is built without the wizard and put in a failed state with a null centre of
        // gravity, the way the pose page leaves it.
        PayloadEstimationModel model = new PayloadEstimationModel();
        model.setState(PayloadEstimationModel.PayloadEstimationState.POINTS_NOT_DIVERSE);
        model.setCog(null);
        PayloadEstimationFinaliseWizardPage page = new PayloadEstimationFinaliseWizardPage("", builder.get(TextResource.class), model);
        page.enter(null);
        // The payload field shows "0.0", and a null centre of gravity gives empty coordinate
        // fields.
        assertEquals("0.0", page.getPayloadTextField().getText());
        assertEquals("", page.getCogXTextField().getText());
    }

    /** From the current page on: Next to a pose page that has no pose yet, then its pose taken where the robot is moved to. */
    private void takePoses(double[]... rotations) {
        // Each iteration assumes the current page's Next is enabled, because click() asserts that
        // it is.
        for (double[] r : rotations) {
            click(flip.getCurrent(), AbstractWizardPage.BUTTON_NEXT);
            assertFalse(button(flip.getCurrent(), AbstractWizardPage.BUTTON_NEXT).isEnabled(), "no pose yet");
            SimulatedRobot.get().setFlangePose(new Pose6d(new double[] {0.1, -0.4, 0.5, r[0], r[1], r[2]}));
            click(flip.getCurrent(), "select-pose");
        }
    }

    /**
     * Enablement is asserted before doClick, so a disabled button fails the test instead of being
     * clicked without effect.
     */
    private static void click(Container c, String name) {
        AbstractButton b = button(c, name);
        assertTrue(b.isEnabled(), name);
        b.doClick();
    }

    private static AbstractButton button(Container c, String name) {
        AbstractButton b = find(c, name);
        assertNotNull(b, name);
        return b;
    }

    /** The visible button of that name. */
    private static AbstractButton find(Container container, String name) {
        // The search is depth-first in component order and returns the first match. Invisible
        // components are skipped together with their children, so buttons on hidden wizard cards
        // are never found.
        for (Component c : container.getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            if (c instanceof AbstractButton && name.equals(c.getName())) {
                return (AbstractButton) c;
            }
            AbstractButton b = c instanceof Container ? find((Container) c, name) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
