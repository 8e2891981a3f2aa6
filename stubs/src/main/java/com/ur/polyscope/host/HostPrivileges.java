// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.security.Privilege;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.InterceptableAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The user's privileges and the actions locked behind them. A point is open unless the system
 * property polyscope.lock.POINT (e.g. -Dpolyscope.lock.installation=true) locks it; the property
 * is read each time, so a lock takes effect at once.
 */
public class HostPrivileges implements Privileges, LockActionCreator {
  @Override
  public Privilege<LockablePrivilegeLevel> getPrivilege(LockableRestrictedPoint p) {
    return () -> Boolean.getBoolean("polyscope.lock." + p.name().toLowerCase());
  }

  /** The action as it is while the privilege is open; while locked it refuses with a message. */
  @Override
  public Action lockWithPrivilege(InterceptableAction a, Privilege<LockablePrivilegeLevel> p) {
    return new AbstractAction() {
      @Override
      public Object getValue(String key) {
        return a.getValue(key);
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        if (!p.isLocked()) {
          a.actionPerformed(e);
        } else {
          Component source = e.getSource() instanceof Component ? (Component) e.getSource() : null;
          DisplayMessageFactory.warn(source, "The installation is locked. Unlock it to change the installation.");
        }
      }
    };
  }
}
