package com.ur.polyscope.internaltcp.rotation;

import java.util.List;

public class RotationRepresentationFactory { public static List<RotationRepresentation> createAll() { return null; } }
