// Stands in for the host GUI.
package com.ur.util;

import java.util.Enumeration;
import java.util.Iterator;

public class IterableEnumerationWrapper<T> implements Iterable<T> {
  public IterableEnumerationWrapper(Enumeration<T> e) { } public Iterator<T> iterator() { return null; }
}
