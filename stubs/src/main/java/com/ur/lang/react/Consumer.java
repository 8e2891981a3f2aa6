// Stands in for the host GUI.
package com.ur.lang.react;

public interface Consumer<T> { void accept(T t); }
