// Stands in for the host GUI.
package com.ur.reference;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class ReferenceHandlingStrategyImpl<K, E, R> {
  protected Map<K, R> references = new HashMap<>();
  protected Map<K, Collection<ReferenceOwner>> ownerMap = new HashMap<>();
  protected void keyChange(K oldKey, K newKey) { }
  protected void referenceChange(R ref) { }
  public R getReferenceTo(E entity) { return null; }
  protected abstract R createReference(K key);
  protected abstract K getKeyFor(E entity);
  public void clear() { }
  protected void setOwnedReferences(ReferenceOwner owner, Collection<R> refs) { }
}
