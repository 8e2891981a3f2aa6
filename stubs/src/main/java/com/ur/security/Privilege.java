// Stands in for the host GUI.
package com.ur.security;

/** A privilege of the user at one restricted point. */
public interface Privilege<T> {
  /** True while the user may not act at this point. */
  boolean isLocked();
}
