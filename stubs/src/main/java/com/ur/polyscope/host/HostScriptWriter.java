// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.scriptwriter.ScriptWriter;

import javax.vecmath.Vector3d;

/** Collects a program's script; toString gives the script text. */
public class HostScriptWriter implements ScriptWriter {
  private final StringBuilder script = new StringBuilder();

  @Override
  public void appendLine(String l) {
    script.append(l).append('\n');
  }

  @Override
  public void set_payload(double m) {
  }

  @Override
  public void set_payload(double m, Vector3d cog) {
  }

  @Override
  public void set_tcp(Pose6d p) {
  }

  @Override
  public String toString() {
    return script.toString();
  }
}
