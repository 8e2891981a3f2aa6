package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.lang.EqualsUtil;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.rotation.RotationRepresentation;
import com.ur.polyscope.internaltcp.rotation.RotationVectorRadRepresentation;
import com.ur.swing.CompletedListener;
import com.ur.swing.number.NumberField;

import javax.swing.JComboBox;
import javax.vecmath.Vector3d;

/**
 * Stores the pose fields into the TCP selected in the combo box. Position is typed in the display
 * unit and stored in metres; rotation is typed as a rotation vector in radians, or (G5) in the
 * units selected in the rotation combo box, and stored as a rotation vector in radians.
 */
public class UpdatePoseOnComplete extends CompletedListener.Template {
    /**
     * A typed value this close to the shown one (half its last shown decimal) is the shown value,
     * so the stored value is kept rather than its rounded text.
     */
    private static final double SHOWN_LENGTH = 0.005;
    private static final double SHOWN_DEGREES = 0.005;
    private static final double SHOWN_RADIANS = 0.00005;

    private final TCPConfigurationTab tab;
    private final InstallationComponentLookup installationLookupService;
    private final JComboBox tcpComboBox;
    private final JComboBox rotationTypeComboBox;
    private final NumberField[] position;
    private final NumberField[] rotation;

    /** The rotation combo box is null where there is none (G3): rotation is then in radians. */
    public UpdatePoseOnComplete(TCPConfigurationTab tab, InstallationComponentLookup installationLookupService,
                                JComboBox tcpComboBox, JComboBox rotationTypeComboBox,
                                NumberField x, NumberField y, NumberField z,
                                NumberField rx, NumberField ry, NumberField rz) {
        this.tab = tab;
        this.installationLookupService = installationLookupService;
        this.tcpComboBox = tcpComboBox;
        this.rotationTypeComboBox = rotationTypeComboBox;
        this.position = new NumberField[] {x, y, z};
        this.rotation = new NumberField[] {rx, ry, rz};
    }

    /**
     * A field that does not parse or breaks its limit keeps the stored value. The offset is set
     * only when it changed; the default TCP is then selected again, so the controller gets it.
     */
    @Override
    public void requestApply() {
        Object selected = tcpComboBox.getSelectedItem();
        if (selected instanceof TCP) {
            TCP tcp = (TCP) selected;
            Pose6d stored = new Pose6d(tcp.getOffset().toArray());
            Pose6d pose = new Pose6d(stored.toArray());
            double[] metres = {stored.getX(), stored.getY(), stored.getZ()};
            for (int i = 0; i < 3; i++) {
                double shown = TCPConfigurationTab.COORDINATE_CONVERTER.convertFrom(metres[i]);
                double typed = read(position[i], shown, SHOWN_LENGTH);
                if (typed != shown) {
                    metres[i] = TCPConfigurationTab.COORDINATE_CONVERTER.convertTo(typed);
                }
            }
            pose.setPos(new Vector3d(metres));
            pose.setRot(readRotation(stored.getRot()));

            if (!pose.equals(stored)) {
                tcp.setOffset(pose);
                TCPSettings tcpSettings = installationLookupService.getComponent(TCPSettings.class);
                if (EqualsUtil.equals(tcp.getName(), tcpSettings.getSelectedTCP_Old().getName())) {
                    tcpSettings.selectTCP(tcp.getName());
                }
            }
        }
        tab.updateComponents();
    }

    /** The stored rotation vector, or the one of the typed rotation when a field changed. */
    private Vector3d readRotation(Vector3d stored) {
        RotationRepresentation representation = rotationTypeComboBox == null
                ? null : (RotationRepresentation) rotationTypeComboBox.getSelectedItem();
        if (representation == null) {
            double[] typed = readAll(new double[] {stored.x, stored.y, stored.z}, SHOWN_RADIANS);
            return typed == null ? stored : new Vector3d(typed);
        }
        RotationRepresentation.RotationType type = representation.getRotationType();
        boolean degrees = type == RotationRepresentation.RotationType.ANGLES_DEGREES
                || type == RotationRepresentation.RotationType.VECTOR_DEGREES;
        Vector3d shown = representation.getValues();
        double[] typed = readAll(new double[] {shown.x, shown.y, shown.z}, degrees ? SHOWN_DEGREES : SHOWN_RADIANS);
        if (typed == null) {
            return stored;
        }
        Vector3d values = new Vector3d(typed);
        // The stored form nearest the typed rotation, so the vector does not flip needlessly.
        RotationVectorRadRepresentation rotationVector = new RotationVectorRadRepresentation();
        rotationVector.setValues(stored);
        rotationVector.setAllowConversion(false);
        Vector3d result = rotationVector.computeRotation(representation.getRotationMatrix(values));
        // The typed values stay the shown ones, so the display keeps the form the user typed.
        representation.setValues(values);
        return result;
    }

    /** The typed values of the rotation fields, or null when none changed. */
    private double[] readAll(double[] shown, double tolerance) {
        double[] typed = new double[3];
        boolean changed = false;
        for (int i = 0; i < 3; i++) {
            typed[i] = read(rotation[i], shown[i], tolerance);
            changed |= typed[i] != shown[i];
        }
        return changed ? typed : null;
    }

    /** The field's number, or the shown value when it is invalid or only the shown text rounded. */
    private static double read(NumberField field, double shown, double tolerance) {
        if (!field.isValidValue()) {
            return shown;
        }
        try {
            double typed = Double.parseDouble(field.getText().trim());
            return Math.abs(typed - shown) < tolerance ? shown : typed;
        } catch (NumberFormatException e) {
            return shown;
        }
    }
}
