// Stands in for the host GUI.
package com.ur.security;

public interface Privilege<T> {}
