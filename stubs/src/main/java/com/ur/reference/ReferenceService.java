// Stands in for the host GUI.
package com.ur.reference;

public interface ReferenceService { <R> R getReferenceTo(Class<R> type, Object entity); <R> R getReference(Class<R> type, String key); }
