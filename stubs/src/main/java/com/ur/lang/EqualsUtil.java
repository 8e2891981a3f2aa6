// Stands in for the host GUI.
package com.ur.lang;

public class EqualsUtil { public static boolean equals(Object a, Object b) { return false; } }
