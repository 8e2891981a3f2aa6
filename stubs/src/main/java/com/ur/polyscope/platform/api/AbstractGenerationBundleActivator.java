// Stands in for the host GUI.
package com.ur.polyscope.platform.api;

import java.util.Locale;

/** Base of generation-aware bundle activators: start reads the generation the host runs as. */
public abstract class AbstractGenerationBundleActivator implements org.osgi.framework.BundleActivator {
  private static GenerationService.Generation generation = GenerationService.Generation.G5;

  /** Takes the generation from the system property polyscope.generation (g5 or g3; default g5). */
  public void start(org.osgi.framework.BundleContext c) {
    generation = GenerationService.Generation.valueOf(System.getProperty("polyscope.generation", "g5").toUpperCase(Locale.ROOT));
  }

  public static GenerationService.Generation getGeneration() {
    return generation;
  }
}
