// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.google.inject.Injector;
import com.ur.injection.GuiceBuilder;
import com.ur.reference.ReferenceHandlingStrategyImpl;
import com.ur.reference.ReferenceService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The program's reference service: it serves each type of reference through the reference
 * handling strategy the plug-ins contribute for that type (the extension point
 * ReferenceHandlingStrategyImpl).
 */
@Singleton
public class ProgramReferenceService implements ReferenceService {
  private final Injector injector;

  @Inject
  public ProgramReferenceService(Injector injector) {
    this.injector = injector;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <R> R getReferenceTo(Class<R> type, Object entity) {
    return type.cast(strategyFor(type).getReferenceTo(entity));
  }

  @Override
  @SuppressWarnings("unchecked")
  public <R> R getReference(Class<R> type, String key) {
    return type.cast(strategyFor(type).getReference(key));
  }

  @SuppressWarnings("rawtypes")
  private ReferenceHandlingStrategyImpl strategyFor(Class<?> type) {
    for (ReferenceHandlingStrategyImpl<?, ?, ?> strategy : new GuiceBuilder(injector).getExtensions(ReferenceHandlingStrategyImpl.class)) {
      if (type.isAssignableFrom(strategy.getReferenceType())) {
        return strategy;
      }
    }
    throw new IllegalArgumentException("No reference handling strategy for " + type.getName());
  }
}
