/*
 * Drives the TCP configuration tab of g5 and g3 hosts through its buttons and fields, and checks
 * the installation's TCP settings and the simulated controller. start() picks the tab by
 * generation and enters it. It then sends System.out into a buffer, so the commands sent to the
 * controller afterwards can be read as text, and restore() puts stdout back after each test. The
 * tests cover adding, renaming, applying and removing TCPs, pose fields in millimetres with a
 * limit, and the rotation unit selector.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;
import com.ur.polyscope.internaltcp.rotation.RotationRepresentation;
import com.ur.swing.CardPanel;
import com.ur.swing.text.TextFieldUtils;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The installation TCP screen: managing TCPs and editing a TCP's pose. */
class TCPScreenTest {
    /**
     * The original stdout, which restore() reinstates after each test.
     */
    private final PrintStream stdout = System.out;
    /**
     * This buffer collects everything printed after start(). The tests search it for controller
     * commands such as "pause program" and set_tcp lines.
     */
    private final ByteArrayOutputStream controller = new ByteArrayOutputStream();
    private TCPSettings settings;

    /**
     * The g5 tab comes from the CardPanel bound as "tcp-tab-view", and the g3 tab is bound by
     * class. Output is redirected only after enter, so nothing printed during startup or entry is
     * in the buffer.
     */
    private TCPConfigurationTab start(String generation) throws Exception {
        System.setProperty("polyscope.generation", generation);
        GuiceBuilder builder = Host.start();
        settings = builder.get(InstallationComponentLookup.class).getComponent(TCPSettings.class);
        TCPConfigurationTab tab = generation.equals("g5")
                ? (TCPConfigurationTab) builder.get(CardPanel.class, "tcp-tab-view")
                : builder.get(TCPConfigurationTab.class);
        tab.enter(null);
        System.setOut(new PrintStream(controller, true));
        return tab;
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
    }

    /**
     * Turns the arguments into an array for assertArrayEquals against Pose6d.toArray().
     */
    private static double[] pose(double... values) {
        return values;
    }

    @Test
    void managingTcpsOnTheG5TabSendsTheDefaultAfterPausingTheProgram() throws Exception {
        TCPConfigurationTab tab = start("g5");
        String first = settings.getSelectedTCP_Old().getName();
        // The host starts with one user TCP, so two Add clicks give 3. The last TCP added is left
        // selected.
        tab.getAddTCP().doClick();
        tab.getAddTCP().doClick();
        assertEquals(3, settings.getUserDefinedTCPs().size());
        TCP added = (TCP) tab.getTcpComboBox().getSelectedItem();

        // pickText returns an error text or null. An existing name gives nameIsAlreadyUsed, an
        // empty name gives some error, and a new name returns null and renames the selected TCP.
        assertEquals(new TextResourceImpl(Locale.ENGLISH).nameIsAlreadyUsed(), TextFieldUtils.pickText(tab.renameTCP, first));
        assertNotNull(TextFieldUtils.pickText(tab.renameTCP, ""));
        assertNull(TextFieldUtils.pickText(tab.renameTCP, "Gripper"));
        assertEquals("Gripper", added.getName());

        added.setOffset(new Pose6d(pose(0, 0, 0.05, 0, 0, 0)));
        // The program is running when Apply is clicked. The controller output must show the pause
        // before set_tcp, and the program must no longer be running afterwards.
        SimulatedRobot.get().setProgramRunning(true);
        tab.getApplySelectedTCP().doClick();
        assertEquals("Gripper", settings.getSelectedTCP_Old().getName());
        assertArrayEquals(pose(0, 0, 0.05, 0, 0, 0), SimulatedRobot.get().getTcpOffset().toArray(), 1e-9);
        String sent = controller.toString();
        // Both markers must be present, with "pause program" first. The whole output is the
        // failure message.
        assertTrue(sent.indexOf("pause program") >= 0 && sent.indexOf("pause program") < sent.indexOf("set_tcp(p[0.0, 0.0, 0.05"), sent);
        assertFalse(SimulatedRobot.get().isProgramRunning());

        // Remove is clicked until it turns disabled. One user TCP remains, so the last one cannot
        // be removed.
        while (tab.getRemoveTCP().isEnabled()) {
            tab.getRemoveTCP().doClick();
        }
        assertEquals(1, settings.getUserDefinedTCPs().size());
    }

    @Test
    void editingThePoseOnTheG3TabStoresMetresAndResendsOnlyTheDefault() throws Exception {
        TCPConfigurationTab tab = start("g3");
        TCP tcp = settings.getSelectedTCP_Old();
        // The field is in millimetres, so 100 is stored as 0.1 m. Because this TCP is the default,
        // the controller gets the same offset.
        tab.getPositionX().setText("100");
        tab.getPositionX().postActionEvent();
        assertArrayEquals(pose(0.1, 0, 0, 0, 0, 0), tcp.getOffset().toArray(), 1e-9);
        assertArrayEquals(pose(0.1, 0, 0, 0, 0, 0), SimulatedRobot.get().getTcpOffset().toArray(), 1e-9);

        // Over the 0.5 m limit, or not a number: the stored value stays, whatever reaches the listener.
        tab.getPositionX().setText("600");
        tab.getRotationX().setText("x");
        tab.getRotationZ().setText("0.5");
        // requestApply takes all the fields at once. The rotation Z text 0.5 is stored as 0.5
        // unchanged and reaches the controller.
        tab.createCompletedListener().requestApply();
        assertArrayEquals(pose(0.1, 0, 0, 0, 0, 0.5), tcp.getOffset().toArray(), 1e-9);
        assertEquals(0.5, SimulatedRobot.get().getTcpOffset().getRZ(), 1e-9);

        // The added TCP becomes the selection but not the default. The buffer is cleared so that
        // only output from editing it counts.
        tab.getAddTCP().doClick();
        TCP other = (TCP) tab.getTcpComboBox().getSelectedItem();
        controller.reset();
        tab.getPositionY().setText("-20");
        tab.getPositionY().postActionEvent();
        // -20 mm in the Y field is stored as -0.02 m.
        assertEquals(-0.02, other.getOffset().getY(), 1e-9);
        assertEquals("", controller.toString(), "a TCP that is not the default is not sent");
    }

    @Test
    void theG5RotationUnitsShowAndTakeTheSameRotation() throws Exception {
        TCPConfigurationTab tab = start("g5");
        TCP tcp = settings.getSelectedTCP_Old();
        // A quarter turn about Z, which the fourth unit representation shows as 90.
        tcp.setOffset(new Pose6d(pose(0, 0, 0, 0, 0, Math.PI / 2)));
        JComboBox<?> units = find(tab);
        // Index 3 is the fourth RotationRepresentation in the unit combo. updateComponents
        // refreshes the fields in that unit.
        units.setSelectedIndex(3);
        tab.updateComponents();
        assertEquals(90, Double.parseDouble(tab.getRotationZ().getText()), 1e-9);
        assertEquals(0, Double.parseDouble(tab.getRotationY().getText()), 1e-9);

        tab.getRotationY().setText("30");
        tab.getRotationY().postActionEvent();
        // The expected matrix is the selected representation's reading of (0, 30, 90). The stored
        // rotation vector is turned into a matrix through an axis-angle, whose axis is the vector
        // normalised and whose angle is its length, which is non-zero here.
        Matrix3d expected = ((RotationRepresentation) units.getSelectedItem()).getRotationMatrix(new Vector3d(0, 30, 90));
        Vector3d stored = tcp.getOffset().getRot();
        Matrix3d actual = new Matrix3d();
        actual.set(new AxisAngle4d(stored.x / stored.length(), stored.y / stored.length(), stored.z / stored.length(), stored.length()));
        assertTrue(expected.epsilonEquals(actual, 1e-9), actual.toString());
        assertEquals(30, Double.parseDouble(tab.getRotationY().getText()), 1e-9);
        // The edited TCP is the default, so the controller gets the same RZ.
        assertEquals(tcp.getOffset().getRZ(), SimulatedRobot.get().getTcpOffset().getRZ(), 1e-6);
    }

    /**
     * Returns the first combo box, depth-first, whose first item is a RotationRepresentation.
     * Unlike the wizard test's search, it does not check visibility.
     */
    private static JComboBox<?> find(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JComboBox && ((JComboBox<?>) c).getItemAt(0) instanceof RotationRepresentation) {
                return (JComboBox<?>) c;
            }
            JComboBox<?> inner = c instanceof Container ? find((Container) c) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
