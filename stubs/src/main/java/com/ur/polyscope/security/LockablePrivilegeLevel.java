// Stands in for the host GUI.
package com.ur.polyscope.security;

public interface LockablePrivilegeLevel {}
