// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;

import javax.swing.Action;

/** The user's privileges and the actions locked behind them. */
public class HostPrivileges implements Privileges, LockActionCreator {
  @Override
  public Privilege<LockablePrivilegeLevel> getPrivilege(LockableRestrictedPoint p) {
    return null;
  }

  @Override
  public Action lockWithPrivilege(InterceptableAction a, Privilege<LockablePrivilegeLevel> p) {
    return a;
  }
}
