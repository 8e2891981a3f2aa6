// Stands in for the host GUI.
package com.ur.util;

/** A value that may be absent. */
public final class Optional<T> {
  private final T value;

  private Optional(T value) {
    this.value = value;
  }

  public static <T> Optional<T> ofNullable(T value) {
    return new Optional<>(value);
  }

  public boolean isPresent() {
    return value != null;
  }

  public T get() {
    if (value == null) {
      throw new IllegalStateException("no value");
    }
    return value;
  }
}
