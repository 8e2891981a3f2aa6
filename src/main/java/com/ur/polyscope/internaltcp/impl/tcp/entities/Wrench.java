package com.ur.polyscope.internaltcp.impl.tcp.entities;

import javax.vecmath.Vector3d;

/**
 * Forces (N) and torques (Nm) measured at the tool, as the controller reports them. The vectors
 * are copied in and out, so a wrench never changes after it is made.
 */
public class Wrench {
    private final Vector3d forces;
    private final Vector3d torques;

    public Wrench(Vector3d forces, Vector3d torques) {
        this.forces = new Vector3d(forces);
        this.torques = new Vector3d(torques);
    }

    public Vector3d getForces() {
        return new Vector3d(forces);
    }

    public Vector3d getTorques() {
        return new Vector3d(torques);
    }
}
