// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.reference.ReferenceService;

/** The program's reference service. */
@javax.inject.Singleton
public class ProgramReferenceService implements ReferenceService {
  @Override
  public <R> R getReferenceTo(Class<R> type, Object entity) {
    return null;
  }

  @Override
  public <R> R getReference(Class<R> type, String key) {
    return null;
  }
}
