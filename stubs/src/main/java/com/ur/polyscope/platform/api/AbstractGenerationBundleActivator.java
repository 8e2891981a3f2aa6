// Stands in for the host GUI.
package com.ur.polyscope.platform.api;

public abstract class AbstractGenerationBundleActivator implements org.osgi.framework.BundleActivator {
  public void start(org.osgi.framework.BundleContext c) { }
  public static GenerationService.Generation getGeneration() { return null; }
}
