// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.visualizer;

import com.ur.monitor.model.Pose6d;

public class Pose6dTransformUtils { public static Pose6d getPoseWithModifiedOffset(Pose6d tool, Pose6d active, Pose6d target) { return null; } }
