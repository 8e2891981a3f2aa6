// Stands in for the host GUI.
package com.ur.polyscope.security;

public enum LockableRestrictedPoint { INSTALLATION }
