package com.ur.polyscope.internaltcp.impl.tcp.usecases;

/**
 * A view whose components can be asked to show the current model again.
 */
public interface RequestUpdateOfComponents {

  void updateComponents();
}
