// Stands in for the host GUI.
package com.ur.swing;

public interface ArgumentProvider { class Single<T> implements ArgumentProvider { public Single(T v) { } } }
