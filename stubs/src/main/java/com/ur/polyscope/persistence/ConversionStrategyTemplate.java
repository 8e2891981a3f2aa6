// Stands in for the host GUI.
package com.ur.polyscope.persistence;

import java.util.Map;

/** A conversion strategy for one type: how its objects are written to and read from a file. */
public abstract class ConversionStrategyTemplate<T> implements ConversionStrategy<T> {
  private final Class<T> type;

  protected ConversionStrategyTemplate(Class<T> type) {
    this.type = type;
  }

  /** The type this strategy converts. */
  public Class<T> getType() {
    return type;
  }

  public abstract void marshal(T t, PersistWriter w);
  public abstract T unmarshal(PersistReader r);
  public abstract Map<String, Class<? extends T>> getClassAliases(boolean forMarshalling);
  public abstract Map<String, Class<? extends T>> getTypeAliases(boolean forMarshalling);
}
