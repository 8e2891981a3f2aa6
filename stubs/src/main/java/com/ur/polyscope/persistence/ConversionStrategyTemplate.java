// Stands in for the host GUI.
package com.ur.polyscope.persistence;

import java.util.Map;

public abstract class ConversionStrategyTemplate<T> implements ConversionStrategy<T> {
  protected ConversionStrategyTemplate(Class<T> type) { }
  public abstract void marshal(T t, PersistWriter w);
  public abstract T unmarshal(PersistReader r);
  public abstract Map<String, Class<? extends T>> getClassAliases(boolean forMarshalling);
  public abstract Map<String, Class<? extends T>> getTypeAliases(boolean forMarshalling);
}
