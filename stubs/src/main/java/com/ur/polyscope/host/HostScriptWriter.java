// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.scriptwriter.ScriptWriter;

import java.util.Locale;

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
    appendLine("set_payload(" + number(m) + ")");
  }

  @Override
  public void set_payload(double m, Vector3d cog) {
    appendLine("set_payload(" + number(m) + ", [" + number(cog.x) + ", " + number(cog.y) + ", " + number(cog.z) + "])");
  }

  @Override
  public void set_tcp(Pose6d p) {
    appendLine("set_tcp(" + p + ")");
  }

  /** A number as the script writes it: up to six decimals, no trailing zeros. */
  private static String number(double v) {
    return String.format(Locale.ROOT, "%.6f", v).replaceAll("0+$", "").replaceAll("\\.$", ".0");
  }

  @Override
  public String toString() {
    return script.toString();
  }
}
