// Stands in for the host GUI.
package com.ur.polyscope.installation;

public interface Installation { <T> T getComponent(Class<T> type); }
