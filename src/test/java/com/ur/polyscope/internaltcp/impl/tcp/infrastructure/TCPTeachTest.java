/*
 * Tests the TCP teach panels, where each point is taken at the simulated robot's current flange
 * pose and Set passes the result to a callback. Two tests go through the g5 and g3 tabs and read
 * the default TCP's offset afterwards. The other two build panels directly with a callback that
 * records into results, and check refusals and the state labels. tipPoses() builds four flange
 * poses that all place one tool tip at the same spot.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.FlangePoseDialog;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.HostFeatureService;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.swing.CardPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

/** Teaching the TCP position and orientation, each point set where the simulated robot is. */
class TCPTeachTest {
    /**
     * English texts, so that the state and result labels can be compared exactly.
     */
    private final TextResource text = new TextResourceImpl(Locale.ENGLISH);
    /** What the panels hand to the callback, in order. */
    private final List<Object> results = new ArrayList<>();
    /**
     * Records each call in results in order. It returns no card panel, since these panels are not
     * shown in a card.
     */
    private final TCPTeachCallback callback = new TCPTeachCallback() {
        public void setPositionOffset(Vector3d v) { results.add(v); }
        public void setOrientationOffset(Vector3d v) { results.add(v); }
        public void teachComplete() { results.add("complete"); }
        public CardPanel getTeachCallbackCardPanel() { return null; }
    };

    /** Four flange poses, turned different ways, that each put a tip 100 mm along flange Z at one spot. */
    static Pose6d[] tipPoses() {
        // Row 0 is a half turn about Y, and the other rows tilt it different ways, so the four
        // poses are diverse.
        double[][] rotations = {{0, Math.PI, 0}, {0.5, 2.8, 0}, {-0.4, 2.9, 0.3}, {0.3, 2.7, -0.5}};
        Pose6d[] poses = new Pose6d[TCPTeachPositionPanel.POINT_COUNT];
        for (int i = 0; i < TCPTeachPositionPanel.POINT_COUNT; i++) {
            poses[i] = new Pose6d(new double[] {0, 0, 0, rotations[i][0], rotations[i][1], rotations[i][2]});
            // The rotated tip offset is subtracted from the target (0.3, -0.4, 0.2), which makes
            // flange plus rotated tip equal the target for every pose. For row 0 the tip turns to
            // (0, 0, -0.1), so the flange sits at (0.3, -0.4, 0.3).
            Vector3d tip = new Vector3d(0, 0, 0.1);
            Pose6dTransformUtils.toMatrix(poses[i]).transform(tip);
            Vector3d flange = new Vector3d(0.3, -0.4, 0.2);
            flange.sub(tip);
            poses[i].setPos(flange);
        }
        return poses;
    }

    private static Pose6d defaultTcpOffset(GuiceBuilder builder) {
        return builder.get(InstallationComponentLookup.class).getComponent(TCPSettings.class).getSelectedTCP_Old().getOffset();
    }

    @Test
    void teachingThePositionOnTheG5TabWritesTheTcpPosition() throws Exception {
        System.setProperty("polyscope.generation", "g5");
        GuiceBuilder builder = Host.start();
        TCPConfigurationTab tab = (TCPConfigurationTab) builder.get(CardPanel.class, "tcp-tab-view");
        tab.enter(null);
        tab.teachPosition.doClick();
        // Teaching requires the panel to be active. Set then ends the teach and writes (0, 0,
        // 0.1), the tip offset used in tipPoses.
        assertTrue(tab.teachPositionPanel.isActive());
        Pose6d[] poses = tipPoses();
        for (int i = 0; i < TCPTeachPositionPanel.POINT_COUNT; i++) {
            SimulatedRobot.get().setFlangePose(poses[i]); // the user moves the robot, then sets the point
            tab.teachPositionPanel.pointButtons[i].doClick();
        }
        tab.teachPositionPanel.setButton.doClick();

        assertFalse(tab.teachPositionPanel.isActive());
        Pose6d offset = defaultTcpOffset(builder);
        assertEquals(0, offset.getX(), 1e-9);
        assertEquals(0, offset.getY(), 1e-9);
        assertEquals(0.1, offset.getZ(), 1e-9);
    }

    @Test
    void teachingTheOrientationOnTheG3TabWritesTheTcpRotation() throws Exception {
        System.setProperty("polyscope.generation", "g3");
        GuiceBuilder builder = Host.start();
        TCPConfigurationTab tab = builder.get(G3TCPConfigurationTab.class);
        tab.enter(null);
        tab.teachOrientation.doClick();
        // The Base feature is chosen before the point is taken. The setWithoutAFeature test shows
        // that Set is refused without a feature.
        tab.teachOrientationPanel.featureBox.setSelectedItem(HostFeatureService.BASE);
        SimulatedRobot.get().setFlangePose(new Pose6d(new double[] {0, -0.4, 0.5, 0.5, 0, 0}));
        tab.teachOrientationPanel.pointButton.doClick();
        tab.teachOrientationPanel.setButton.doClick();

        assertFalse(tab.teachOrientationPanel.isActive());
        Vector3d rotation = defaultTcpOffset(builder).getRot();
        // A flange turned 0.5 rad about the base X axis gives a stored TCP rotation of -0.5 about
        // X.
        assertTrue(rotation.epsilonEquals(new Vector3d(-0.5, 0, 0), 1e-9), rotation.toString());
    }

    @Test
    void tooAlikeOrTooFewPointsGiveNoPosition() {
        TCPTeachPositionPanel panel = new TCPTeachPositionPanel(callback, text, new FlangePoseDialog());
        panel.setActive(true);
        // turned only about the tool axis: the offset along it is not fixed
        for (int i = 0; i < TCPTeachPositionPanel.POINT_COUNT; i++) {
            // The rotations 0, 0.8, 1.6 and 2.4 rad all turn about the same Z axis.
            SimulatedRobot.get().setFlangePose(new Pose6d(new double[] {0, 0, 0.5, 0, 0, i * 0.8}));
            panel.pointButtons[i].doClick();
        }
        // These points fail the diversity check, and Set stays disabled.
        assertEquals(text.PointsNotSufficientlyDiverse(), panel.stateLabel.getText());
        assertFalse(panel.setButton.isEnabled());

        panel.setActive(false);
        panel.setActive(true); // a new teach starts without points
        // Only three of the four valid tip poses are taken. The panel asks for more points and
        // shows the position as undefined.
        for (int i = 0; i < TCPTeachPositionPanel.POINT_COUNT - 1; i++) {
            SimulatedRobot.get().setFlangePose(tipPoses()[i]);
            panel.pointButtons[i].doClick();
        }
        assertEquals(text.MorePointsNeeded(), panel.stateLabel.getText());
        assertEquals(text.CalculatedPosition() + ": " + text.Undefined(), panel.resultLabel.getText());
    }

    @Test
    void setWithoutAFeatureIsRefusedAndAHalfTurnKeepsItsAxis() {
        TCPTeachOrientationPanel panel = new TCPTeachOrientationPanel(callback, text, new FlangePoseDialog(),
                new HostFeatureService());
        panel.setActive(true);
        // the flange pointing down, a half turn from the Base feature
        SimulatedRobot.get().setFlangePose(new Pose6d(new double[] {0, -0.4, 0.5, 0, Math.PI, 0}));
        panel.pointButton.doClick();
        // Set without a feature keeps the panel active, does not call the callback and shows the
        // feature-not-selected text.
        panel.setButton.doClick();

        assertTrue(panel.isActive());
        assertTrue(results.isEmpty());
        assertEquals(text.FeatureNotSelected(), panel.stateLabel.getText());

        // Set now reuses the point taken before. A half turn is ±π about the axis, so only the
        // size of y is checked.
        panel.featureBox.setSelectedItem(HostFeatureService.BASE);
        panel.setButton.doClick();
        Vector3d halfTurn = (Vector3d) results.get(0);
        assertEquals(Math.PI, Math.abs(halfTurn.y), 1e-9, halfTurn.toString());
    }
}
