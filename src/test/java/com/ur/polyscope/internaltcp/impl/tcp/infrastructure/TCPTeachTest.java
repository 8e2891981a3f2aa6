package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.SimulatedRobot;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.internal.impl.TextResourceImpl;
import com.ur.swing.CardPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class TCPTeachTest {
    private final TextResource text = new TextResourceImpl(Locale.ENGLISH);
    /** What the panels hand to the callback, in order. */
    private final List<Object> results = new ArrayList<>();
    private final TCPTeachCallback callback = new TCPTeachCallback() {
        public void setPositionOffset(Vector3d v) { results.add(v); }
        public void setOrientationOffset(Vector3d v) { results.add(v); }
        public void teachComplete() { results.add("complete"); }
        public CardPanel getTeachCallbackCardPanel() { return null; }
    };

    /** Four flange poses, turned different ways, that each put a tip 100 mm along flange Z at one spot. */
    static Pose6d[] tipPoses() {
        double[][] rotations = {{0, Math.PI, 0}, {0.5, 2.8, 0}, {-0.4, 2.9, 0.3}, {0.3, 2.7, -0.5}};
        Pose6d[] poses = new Pose6d[4];
        for (int i = 0; i < 4; i++) {
            poses[i] = new Pose6d(new double[] {0, 0, 0, rotations[i][0], rotations[i][1], rotations[i][2]});
            Vector3d tip = new Vector3d(0, 0, 0.1);
            TCPTeachPanelBase.rotation(poses[i]).transform(tip);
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
        assertTrue(tab.teachPositionPanel.isActive());
        Pose6d[] poses = tipPoses();
        for (int i = 0; i < 4; i++) {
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
        tab.teachOrientationPanel.featureBox.setSelectedItem("Base");
        SimulatedRobot.get().setFlangePose(new Pose6d(new double[] {0, -0.4, 0.5, 0.5, 0, 0}));
        tab.teachOrientationPanel.pointButton.doClick();
        tab.teachOrientationPanel.setButton.doClick();

        assertFalse(tab.teachOrientationPanel.isActive());
        Vector3d rotation = defaultTcpOffset(builder).getRot();
        assertTrue(rotation.epsilonEquals(new Vector3d(-0.5, 0, 0), 1e-9), rotation.toString());
    }

    @Test
    void positionSolvePutsTheTipsAtOneSpot() {
        Vector3d position = TCPTeachPositionPanel.solve(tipPoses());
        assertTrue(position.epsilonEquals(new Vector3d(0, 0, 0.1), 1e-9), position.toString());
    }

    @Test
    void equalOrTooFewPointsGiveNoPosition() {
        TCPTeachPositionPanel panel = new TCPTeachPositionPanel(callback, text, null);
        panel.setActive(true);
        for (int i = 0; i < 4; i++) {
            panel.setPoint(i, tipPoses()[0]);
        }
        assertEquals(text.PointsNotSufficientlyDiverse(), panel.stateLabel.getText());
        assertFalse(panel.setButton.isEnabled());

        panel.setActive(false);
        panel.setActive(true); // a new teach starts without points
        for (int i = 0; i < 3; i++) {
            panel.setPoint(i, tipPoses()[i]);
        }
        assertEquals(text.MorePointsNeeded(), panel.stateLabel.getText());
        assertEquals(text.CalculatedPosition() + ": " + text.Undefined(), panel.resultLabel.getText());

        // turned only about the tool axis: the offset along it is not fixed
        Pose6d[] aboutZ = new Pose6d[4];
        for (int i = 0; i < 4; i++) {
            aboutZ[i] = new Pose6d(new double[] {0, 0, 0.5, 0, 0, i * 0.8});
        }
        assertNull(TCPTeachPositionPanel.solve(aboutZ));
    }

    @Test
    void orientationTurnsTheTcpFrameOntoTheFeatureFrame() {
        Pose6d flange = new Pose6d(new double[] {0.1, 0.2, 0.3, 0.4, -1.2, 2.0});
        Pose6d feature = new Pose6d(new double[] {0, 0, 0, 0, 0, Math.PI / 2});
        Matrix3d tcp = new Matrix3d();
        tcp.set(TCPTeachPanelBase.quaternion(TCPTeachOrientationPanel.orientation(flange, feature)));
        Matrix3d atFlange = TCPTeachPanelBase.rotation(flange);
        atFlange.mul(tcp);
        assertTrue(atFlange.epsilonEquals(TCPTeachPanelBase.rotation(feature), 1e-9));

        // a half turn keeps its axis: flange pointing down at the Base feature
        Vector3d halfTurn = TCPTeachOrientationPanel.orientation(new Pose6d(new double[] {0, 0, 0, 0, Math.PI, 0}), new Pose6d());
        assertEquals(Math.PI, Math.abs(halfTurn.y), 1e-9);
    }

    @Test
    void setWithoutAFeatureIsRefused() {
        FeatureService features = new FeatureService() {
            public List<String> getFeatureNames() { return List.of("Base"); }
            public Pose6d getFeaturePose(String name) { return new Pose6d(); }
        };
        TCPTeachOrientationPanel panel = new TCPTeachOrientationPanel(callback, text, null, features);
        panel.setActive(true);
        panel.setPoint(new Pose6d(new double[] {0, 0, 0, 0.5, 0, 0}));
        panel.setButton.doClick();

        assertTrue(panel.isActive());
        assertTrue(results.isEmpty());
        assertEquals(text.FeatureNotSelected(), panel.stateLabel.getText());
    }
}
