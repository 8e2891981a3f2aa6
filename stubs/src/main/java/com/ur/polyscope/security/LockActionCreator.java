// Stands in for the host GUI.
package com.ur.polyscope.security;

import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;
import javax.swing.Action;

public interface LockActionCreator { Action lockWithPrivilege(InterceptableAction a, Privilege<LockablePrivilegeLevel> p); }
