// Stands in for the host GUI.
package com.ur.polyscope.installation;

public interface InstallationComponentConversionStrategy<T> {}
