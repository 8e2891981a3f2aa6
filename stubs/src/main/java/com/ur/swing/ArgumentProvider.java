// Stands in for the host GUI.
package com.ur.swing;

/** Gives the argument a screen is entered with. */
public interface ArgumentProvider {
  Object getArgument();

  /** Always the one value given. */
  class Single<T> implements ArgumentProvider {
    private final T value;

    public Single(T v) {
      value = v;
    }

    public Object getArgument() {
      return value;
    }
  }
}
