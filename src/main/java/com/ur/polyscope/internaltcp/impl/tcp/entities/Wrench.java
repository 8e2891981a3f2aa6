package com.ur.polyscope.internaltcp.impl.tcp.entities;

public class Wrench { public Wrench(javax.vecmath.Vector3d f, javax.vecmath.Vector3d t) { } public javax.vecmath.Vector3d getForces() { return null; } public javax.vecmath.Vector3d getTorques() { return null; } }
