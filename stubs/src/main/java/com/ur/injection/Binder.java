// Stands in for the host GUI.
package com.ur.injection;

public interface Binder {
  <T> void bindClass(Class<T> type, Class<? extends T> impl);
  void requestStaticBinding(Class<?> type);
  <T> void bindToExtensionPoint(Class<T> point, Class<? extends T> impl);
}
