// Stands in for the host GUI.
package com.ur.reference;

/**
 * A reference to an entity by its name. The reference stays the same object when the entity is
 * renamed: the reference handling strategy moves it to the new name.
 */
public abstract class NameReference<T> {
  private String key;

  protected NameReference(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  void setKey(String key) {
    this.key = key;
  }

  public abstract T dereference();

  @Override
  public String toString() {
    return key;
  }
}
