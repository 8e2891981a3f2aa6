// Stands in for the host GUI.
package com.ur.polyscope.security;

import com.ur.security.Privilege;

public interface Privileges { Privilege<LockablePrivilegeLevel> getPrivilege(LockableRestrictedPoint p); }
