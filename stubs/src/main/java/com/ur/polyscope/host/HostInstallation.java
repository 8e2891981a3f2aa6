// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.installation.Installation;

import java.util.LinkedHashMap;
import java.util.Map;

/** An installation: its components, one per component type. */
public class HostInstallation implements Installation {
  private final Map<Class<?>, Object> components = new LinkedHashMap<>();

  @Override
  public <T> T getComponent(Class<T> type) {
    return type.cast(components.get(type));
  }

  public <T> void putComponent(Class<T> type, T component) {
    components.put(type, component);
  }

  public Map<Class<?>, Object> getComponents() {
    return components;
  }
}
