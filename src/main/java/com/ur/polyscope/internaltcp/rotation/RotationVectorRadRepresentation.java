package com.ur.polyscope.internaltcp.rotation;

public class RotationVectorRadRepresentation  {}
