// Stands in for the host GUI.
package com.ur.polyscope.scriptwriter;

import com.ur.monitor.model.Pose6d;
import javax.vecmath.Vector3d;

/** Collects the lines of a program's script. */
public interface ScriptWriter {
  void appendLine(String l);

  /** set_payload(m) with the mass in kg. */
  void set_payload(double m);

  /** set_payload(m, [x, y, z]) with the mass in kg and the centre of gravity in m. */
  void set_payload(double m, Vector3d cog);

  /** set_tcp(p[...]) with the pose's script literal. */
  void set_tcp(Pose6d p);
}
