// Stands in for the host GUI.
package com.ur.polyscope.scriptwriter;

import com.ur.monitor.model.Pose6d;
import javax.vecmath.Vector3d;

public interface ScriptWriter { void appendLine(String l); void set_payload(double m); void set_payload(double m, Vector3d cog); void set_tcp(Pose6d p); }
