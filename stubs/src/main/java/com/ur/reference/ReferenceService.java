// Stands in for the host GUI.
package com.ur.reference;

/** Hands out references to entities: one shared reference per entity name and reference type. */
public interface ReferenceService {
  /** The reference of the given type to the entity. */
  <R> R getReferenceTo(Class<R> type, Object entity);

  /** The reference of the given type to whatever entity has the name key, now or later. */
  <R> R getReference(Class<R> type, String key);
}
