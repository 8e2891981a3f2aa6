package com.ur.polyscope.internaltcp.impl.tcp;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;

import javax.swing.JComponent;

/**
 * The set-TCP program node's view: a check box and a TCP combo.
 */
@HasKey("tcp-reference")
public class TcpReferenceView implements ViewComponent {

  @Override
  public JComponent asComponent() {
    return null;
  }

  @Override
  public void setModifyListener(ModifyListener listener) {
  }

  @Override
  public void setDomain(DomainComponent domain) {
  }
}
