// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;

/** Asks the user for a robot flange pose. */
public class FlangePoseDialog implements PositionRequester, MoveRequester {

}
