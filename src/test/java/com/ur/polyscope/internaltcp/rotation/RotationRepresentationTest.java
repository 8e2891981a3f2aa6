/*
 * Tests the rotation representations in two ways. Each representation the factory makes must turn
 * a rotation matrix into its values and back within 1e-9. With conversion switched off, the
 * rotation vector and RPY representations must return the values they hold, when those describe
 * the same rotation, instead of the shorter equivalent form.
 */
package com.ur.polyscope.internaltcp.rotation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.polyscope.host.Host;

import java.util.List;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class RotationRepresentationTest {
    /**
     * Sample rotation vectors in radians: none, two general ones, a half turn about y and a
     * quarter turn about y, the last being the pitch where roll and yaw can no longer be told
     * apart.
     */
    private static final Vector3d[] ROTATION_VECTORS = {
        new Vector3d(), new Vector3d(0.3, -0.2, 1.1), new Vector3d(0, Math.PI, 0),
        new Vector3d(2.0, 1.0, -1.5), new Vector3d(0, Math.PI / 2, 0)};

    private static void assertNear(Vector3d expected, Vector3d actual) {
        assertTrue(expected.epsilonEquals(actual, 1e-9), expected + " != " + actual);
    }

    @Test
    void eachRepresentationRoundTripsThroughTheMatrix() throws Exception {
        System.setProperty("polyscope.generation", "g5");
        // Host.start runs for g5 before the factory is used; the builder it returns is not kept.
        Host.start();
        List<RotationRepresentation> all = RotationRepresentationFactory.createAll();

        for (RotationRepresentation representation : all) {
            for (Vector3d rotationVector : ROTATION_VECTORS) {
                Matrix3d matrix = RotationVectorRadRepresentation.matrixOf(rotationVector);
                Vector3d values = representation.computeRotation(matrix);
                // For each representation and vector: the values must give back the matrix, the
                // values derived again from that matrix must equal the first ones, and the
                // overload taking a rotation vector must give the same rotation, compared as
                // rotation vectors rather than as values.
                assertTrue(matrix.epsilonEquals(representation.getRotationMatrix(values), 1e-9), representation + " " + rotationVector);
                assertNear(values, representation.computeRotation(representation.getRotationMatrix(values)));
                assertNear(RotationVectorRadRepresentation.vectorOf(matrix),
                        RotationVectorRadRepresentation.vectorOf(representation.getRotationMatrix(representation.computeRotation(rotationVector))));
            }
        }
        // Indices 3 and 1 rely on the factory's order; for the rotation vector (0, 0, π/2) both
        // must give (0, 0, 90).
        RotationRepresentation rpyDeg = all.get(3);
        assertNear(new Vector3d(0, 0, 90), rpyDeg.computeRotation(new Vector3d(0, 0, Math.PI / 2)));
        assertNear(new Vector3d(0, 0, 90), all.get(1).computeRotation(new Vector3d(0, 0, Math.PI / 2)));
    }

    @Test
    void withoutConversionTheFormNearestTheHeldValuesIsKept() {
        RotationVectorRadRepresentation vector = new RotationVectorRadRepresentation();
        Vector3d longWay = new Vector3d(0, 0, 4);
        Matrix3d matrix = vector.getRotationMatrix(longWay);
        // A turn of 4 rad about z is the same rotation as 4 − 2π ≈ −2.283 rad, and that shorter
        // form comes back while conversion is allowed.
        assertNear(new Vector3d(0, 0, 4 - 2 * Math.PI), vector.computeRotation(matrix));
        vector.setValues(longWay);
        vector.setAllowConversion(false);
        // Once the long form is held and conversion is off, the same matrix gives back exactly 4
        // rad.
        assertNear(longWay, vector.computeRotation(matrix));

        RPYRadRepresentation rpy = new RPYRadRepresentation(null);
        Vector3d typed = new Vector3d(0, 0, 3 * Math.PI / 2);
        matrix = rpy.getRotationMatrix(typed);
        // A yaw of 3π/2 is the same rotation as −π/2, and the shorter form comes back while
        // conversion is allowed.
        assertNear(new Vector3d(0, 0, -Math.PI / 2), rpy.computeRotation(matrix));
        rpy.setValues(typed);
        rpy.setAllowConversion(false);
        assertNear(typed, rpy.computeRotation(matrix));
    }
}
