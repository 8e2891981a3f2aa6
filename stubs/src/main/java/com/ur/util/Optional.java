// Stands in for the host GUI.
package com.ur.util;

public final class Optional<T> { public boolean isPresent() { return false; } public T get() { return null; } }
