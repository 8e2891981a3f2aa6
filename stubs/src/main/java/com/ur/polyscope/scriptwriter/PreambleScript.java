// Stands in for the host GUI.
package com.ur.polyscope.scriptwriter;

public interface PreambleScript {}
