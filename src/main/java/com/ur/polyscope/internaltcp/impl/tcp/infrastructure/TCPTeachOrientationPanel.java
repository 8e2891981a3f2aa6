package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.geomfeature.FeatureService;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.rotation.RotationVectorRadRepresentation;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.swing.DisplayMessageFactory;

import java.awt.BorderLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Teaches the TCP orientation. The user picks a feature and sets one point, a flange pose with the
 * tool pointing along that feature. The orientation is the rotation that, at that flange pose, gives
 * the TCP frame the orientation of the feature's frame: R_tcp = R_flange^T R_feature.
 */
public class TCPTeachOrientationPanel extends TCPTeachPanelBase {

    private final FeatureService featureService;
    final JComboBox<String> featureBox = new JComboBox<>();
    final JButton pointButton = new JButton();
    private final JLabel pointLabel = new JLabel();
    private Pose6d point;

    public TCPTeachOrientationPanel(TCPTeachCallback callback, TextResource textResource,
                                    PositionRequester positionRequester, FeatureService featureService) {
        super(callback, textResource, positionRequester, textResource.TeachTCPOrientationTitle(),
                textResource.TeachTCPOrientationDescription());
        this.featureService = featureService;
        featureBox.addActionListener(e -> refresh());
        pointButton.addActionListener(e -> requestPoint(point == null ? textResource.SetPoint() : textResource.ModifyPoint(),
                point, pose -> point = pose));
        JPanel row = new JPanel(new BorderLayout(8, 0));
        row.add(pointButton, BorderLayout.WEST);
        row.add(pointLabel, BorderLayout.CENTER);
        content.add(featureBox);
        content.add(row);
        enter();
    }

    @Override
    protected void clear() {
        point = null;
        featureBox.setSelectedIndex(-1);
    }

    /** The feature list follows the feature service, keeping the feature picked if it is still there. */
    @Override
    public void enter() {
        Object selected = featureBox.getSelectedItem();
        featureBox.setModel(new DefaultComboBoxModel<>(featureService.getFeatureNames().toArray(new String[0])));
        featureBox.setSelectedItem(selected);
        if (featureBox.getSelectedItem() != selected) {
            featureBox.setSelectedIndex(-1);
        }
        super.enter();
    }

    @Override
    protected void refresh() {
        pointButton.setText(point == null ? textResource.SetPoint() : textResource.ModifyPoint());
        pointLabel.setText(point == null ? textResource.PointNotSet() : format(point.getRot(), 1, 3, "rad"));
        Vector3d orientation = calculatedOrientation();
        stateLabel.setText(featureBox.getSelectedItem() == null ? textResource.FeatureNotSelected()
                : point == null ? textResource.PointNotSet() : textResource.OK());
        resultLabel.setText(textResource.CalculatedOrientation() + ": "
                + (orientation == null ? textResource.Undefined() : format(orientation, 1, 4, "rad")));
    }

    @Override
    protected boolean apply() {
        Vector3d orientation = calculatedOrientation();
        if (orientation == null) {
            DisplayMessageFactory.warn(this, stateLabel.getText());
            return false;
        }
        callback.setOrientationOffset(orientation);
        return true;
    }

    /** The taught rotation vector in radians; null without a feature, a point or the feature's pose. */
    Vector3d calculatedOrientation() {
        Object feature = featureBox.getSelectedItem();
        Pose6d featurePose = feature == null ? null : featureService.getFeaturePose((String) feature);
        return point == null || featurePose == null ? null : orientation(point, featurePose);
    }

    /** R_flange^T R_feature, as a rotation vector. */
    static Vector3d orientation(Pose6d flange, Pose6d feature) {
        RotationVectorRadRepresentation rotationVector = new RotationVectorRadRepresentation();
        Matrix3d r = rotationVector.getRotationMatrix(flange.getRot());
        r.transpose();
        r.mul(rotationVector.getRotationMatrix(feature.getRot()));
        return rotationVector.computeRotation(r);
    }
}
