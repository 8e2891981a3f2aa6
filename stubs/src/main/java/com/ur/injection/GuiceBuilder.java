// Stands in for the host GUI.
package com.ur.injection;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;
import com.google.inject.util.Types;

import java.util.Set;

/** The built injector, as the host's Builder, with the keyed and extension look-ups the host uses. */
public class GuiceBuilder implements Builder {
  private final Injector injector;

  public GuiceBuilder(Injector injector) {
    this.injector = injector;
  }

  @Override
  public <T> T get(Class<T> type) {
    return injector.getInstance(type);
  }

  /** The instance bound to type under the key of a {@link HasKey}. */
  public <T> T get(Class<T> type, String key) {
    return injector.getInstance(Key.get(type, Names.named(key)));
  }

  /** Every contribution to an extension point, empty when nothing contributes. */
  @SuppressWarnings("unchecked")
  public <T> Set<T> getExtensions(Class<T> point) {
    Key<Set<T>> key = (Key<Set<T>>) Key.get(Types.setOf(point));
    return injector.getExistingBinding(key) == null ? Set.of() : injector.getInstance(key);
  }
}
