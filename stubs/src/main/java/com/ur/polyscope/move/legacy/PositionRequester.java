// Stands in for the host GUI.
package com.ur.polyscope.move.legacy;

public interface PositionRequester {}
