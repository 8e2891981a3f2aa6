// Stands in for the host GUI.
package com.ur.polyscope.platform.api;

public interface GenerationService { enum Generation { G3, G5 } }
