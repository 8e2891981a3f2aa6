package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.internaltcp.rotation.RotationVectorRadRepresentation;
import com.ur.polyscope.move.legacy.PositionRequester;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Teaches the TCP position. The user sets four points: robot flange poses, each with the tool tip
 * held at one and the same spot and the tool turned another way. The position is the tool offset t
 * that, by least squares, puts the four tool tips R_i t + P_i at one spot p.
 */
public class TCPTeachPositionPanel extends TCPTeachPanelBase {

    static final int POINT_COUNT = 4;
    /**
     * The points are not sufficiently diverse when the smallest eigenvalue of the normal equations
     * is below this share of the largest: the rotations are too alike to fix the offset.
     */
    static final double DIVERSITY_LIMIT = 1e-3;

    private final Pose6d[] points = new Pose6d[POINT_COUNT];
    final JButton[] pointButtons = new JButton[POINT_COUNT];
    private final JLabel[] pointLabels = new JLabel[POINT_COUNT];

    public TCPTeachPositionPanel(TCPTeachCallback callback, TextResource textResource,
                                 PositionRequester positionRequester) {
        super(callback, textResource, positionRequester, textResource.TeachTCPPositionTitle(),
                textResource.TeachTCPPositionDescription());
        for (int i = 0; i < POINT_COUNT; i++) {
            final int index = i;
            pointButtons[i] = new JButton();
            pointButtons[i].addActionListener(e -> requestPoint(points[index] == null
                            ? textResource.setPositionPoint(index + 1) : textResource.ModifyPointNumber(index + 1),
                    points[index], pose -> points[index] = pose));
            pointLabels[i] = new JLabel();
            JPanel row = new JPanel(new BorderLayout(8, 0));
            row.add(pointButtons[i], BorderLayout.WEST);
            row.add(pointLabels[i], BorderLayout.CENTER);
            content.add(row);
        }
        refresh();
    }

    @Override
    protected void clear() {
        Arrays.fill(points, null);
    }

    @Override
    protected void refresh() {
        for (int i = 0; i < POINT_COUNT; i++) {
            boolean set = points[i] != null;
            pointButtons[i].setText(set ? textResource.ModifyPointNumber(i + 1) : textResource.SetPointNumber(i + 1));
            pointLabels[i].setText(set ? format(points[i].getPos(), 1000, 1, "mm") : textResource.PointNotSet());
        }
        Vector3d position = calculatedPosition();
        stateLabel.setText(position != null ? textResource.OK()
                : Arrays.asList(points).contains(null) ? textResource.MorePointsNeeded()
                : textResource.PointsNotSufficientlyDiverse());
        resultLabel.setText(textResource.CalculatedPosition() + ": "
                + (position == null ? textResource.Undefined() : format(position, 1000, 1, "mm")));
        setButton.setEnabled(position != null);
    }

    @Override
    protected boolean apply() {
        Vector3d position = calculatedPosition();
        if (position != null) {
            callback.setPositionOffset(position);
        }
        return position != null;
    }

    /** The taught offset in metres; null while a point is missing or the points are not diverse. */
    Vector3d calculatedPosition() {
        return Arrays.asList(points).contains(null) ? null : solve(points);
    }

    /**
     * The offset t (in the flange frame) for which R_i t + P_i is one spot p for all poses, by
     * least squares over (t, p): the normal equations N x = c of the rows [R_i | -I] x = -P_i are
     * solved through N's eigenvectors. Null when they are ill-conditioned.
     */
    static Vector3d solve(Pose6d[] poses) {
        double[][] n = new double[6][6];
        double[] c = new double[6];
        RotationVectorRadRepresentation rotationVector = new RotationVectorRadRepresentation();
        for (Pose6d pose : poses) {
            Matrix3d r = rotationVector.getRotationMatrix(pose.getRot());
            double[] p = {pose.getX(), pose.getY(), pose.getZ()};
            for (int k = 0; k < 3; k++) {
                double[] row = new double[6];
                for (int j = 0; j < 3; j++) {
                    row[j] = r.getElement(k, j);
                }
                row[3 + k] = -1;
                for (int a = 0; a < 6; a++) {
                    c[a] -= row[a] * p[k];
                    for (int b = 0; b < 6; b++) {
                        n[a][b] += row[a] * row[b];
                    }
                }
            }
        }
        double[][] v = new double[6][6];
        double[] eigenvalues = eigen(n, v);
        double max = Arrays.stream(eigenvalues).max().getAsDouble();
        double[] x = new double[6];
        for (int e = 0; e < 6; e++) {
            if (eigenvalues[e] < DIVERSITY_LIMIT * max) {
                return null;
            }
            double coefficient = 0;
            for (int a = 0; a < 6; a++) {
                coefficient += v[a][e] * c[a];
            }
            for (int a = 0; a < 6; a++) {
                x[a] += v[a][e] * coefficient / eigenvalues[e];
            }
        }
        return new Vector3d(x[0], x[1], x[2]);
    }

    /**
     * The eigenvalues of the symmetric matrix a (which is destroyed) by cyclic Jacobi rotations;
     * the columns of v become the eigenvectors. (vecmath's GMatrix.SVD gives no singular values,
     * and U and V that do not diagonalise a.)
     */
    private static double[] eigen(double[][] a, double[][] v) {
        int size = a.length;
        for (int i = 0; i < size; i++) {
            v[i][i] = 1;
        }
        for (int sweep = 0; sweep < 50; sweep++) {
            for (int p = 0; p < size; p++) {
                for (int q = p + 1; q < size; q++) {
                    if (Math.abs(a[p][q]) < 1e-300) {
                        continue;
                    }
                    double theta = (a[q][q] - a[p][p]) / (2 * a[p][q]);
                    double t = (theta >= 0 ? 1 : -1) / (Math.abs(theta) + Math.sqrt(theta * theta + 1));
                    double cos = 1 / Math.sqrt(t * t + 1);
                    double sin = t * cos;
                    for (int k = 0; k < size; k++) {
                        rotate(a[k], p, q, cos, sin);
                        rotate(v[k], p, q, cos, sin);
                    }
                    for (int k = 0; k < size; k++) {
                        double apk = a[p][k];
                        a[p][k] = cos * apk - sin * a[q][k];
                        a[q][k] = sin * apk + cos * a[q][k];
                    }
                }
            }
        }
        double[] eigenvalues = new double[size];
        for (int i = 0; i < size; i++) {
            eigenvalues[i] = a[i][i];
        }
        return eigenvalues;
    }

    private static void rotate(double[] row, int p, int q, double cos, double sin) {
        double rp = row[p];
        row[p] = cos * rp - sin * row[q];
        row[q] = sin * rp + cos * row[q];
    }
}
