// Stands in for the host GUI.
package com.ur.polyscope.application;

import javax.swing.JComponent;

public interface ViewComponent {
  JComponent asComponent(); void setModifyListener(ModifyListener l); void setDomain(DomainComponent d);
  interface ModifyListener { void onModified(DomainComponent c); }
}
