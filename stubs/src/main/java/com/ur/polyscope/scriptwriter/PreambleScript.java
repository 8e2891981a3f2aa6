// Stands in for the host GUI.
package com.ur.polyscope.scriptwriter;

/** An installation component that writes lines at the start of every program's script. */
public interface PreambleScript {
  boolean canGenerateScriptCode();

  void generatePreambleScript(ScriptWriter writer, ScriptGeneratorLookup scriptGeneratorLookup);
}
