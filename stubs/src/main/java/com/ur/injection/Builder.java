// Stands in for the host GUI.
package com.ur.injection;

public interface Builder { <T> T get(Class<T> type); }
