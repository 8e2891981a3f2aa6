// Stands in for the host GUI.
package com.ur.polyscope.persistence;

public interface ConversionStrategy<T> {}
