// Stands in for the host GUI.
package com.ur.reference;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the references of one type, one per key, and who owns them. A reference service serves
 * the references of its type through it; a plug-in keeps them in step with its entities.
 */
public abstract class ReferenceHandlingStrategyImpl<K, E, R extends NameReference<E>> {
  protected Map<K, R> references = new HashMap<>();
  protected Map<K, Collection<ReferenceOwner>> ownerMap = new HashMap<>();

  /** The entity of oldKey is now called newKey: its reference and owners move along. */
  @SuppressWarnings("unchecked")
  protected void keyChange(K oldKey, K newKey) {
    R reference = references.remove(oldKey);
    if (reference != null) {
      reference.setKey((String) newKey);
      references.put(newKey, reference);
    }
    Collection<ReferenceOwner> owners = ownerMap.remove(oldKey);
    if (owners != null) {
      ownerMap.computeIfAbsent(newKey, k -> new ArrayList<>()).addAll(owners);
    }
  }

  /**
   * The entity behind the reference came or went. References resolve on every call, so there is
   * nothing to move; the host's program shows the change when it shows its nodes again.
   */
  protected void referenceChange(R ref) {
  }

  /** The one reference to the key, made on first use. */
  public R getReference(K key) {
    return references.computeIfAbsent(key, this::createReference);
  }

  public R getReferenceTo(E entity) {
    return getReference(getKeyFor(entity));
  }

  protected abstract R createReference(K key);

  protected abstract K getKeyFor(E entity);

  /** Forgets every reference and owner. */
  public void clear() {
    references.clear();
    ownerMap.clear();
  }

  /** The owner now holds exactly these references, each the one kept for its key, and is handed them. */
  @SuppressWarnings("unchecked")
  public void setOwnedReferences(ReferenceOwner owner, Collection<R> refs) {
    ownerMap.values().forEach(owners -> owners.remove(owner));
    Collection<R> held = new ArrayList<>();
    for (R ref : refs) {
      K key = (K) ref.getKey();
      held.add(references.computeIfAbsent(key, k -> ref));
      ownerMap.computeIfAbsent(key, k -> new ArrayList<>()).add(owner);
    }
    owner.setOwnedReferences(held);
  }

  /** Whether some owner holds a reference to the key. */
  public boolean isOwned(K key) {
    Collection<ReferenceOwner> owners = ownerMap.get(key);
    return owners != null && !owners.isEmpty();
  }

  /** The class of the references this strategy keeps: the third type argument of its class. */
  public Class<?> getReferenceType() {
    Class<?> c = getClass();
    while (c.getSuperclass() != ReferenceHandlingStrategyImpl.class) {
      c = c.getSuperclass();
    }
    return (Class<?>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[2];
  }
}
