/*
 * Builds a one-row form with the set-TCP check box and the TCP combo, and hands both widgets to a
 * TCPSettingManager that fills and reads them. The manager's setTcpReferenceOnProgramNode hook is
 * overridden to pass each chosen reference to the modify listener as a new TcpReferenceComponent.
 * setDomain pushes a component's reference back into the widgets with that reporting switched off.
 */
package com.ur.polyscope.internaltcp.impl.tcp;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPComboBoxContentHolder;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPRenderingStrategy;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.program.Program;
import com.ur.reference.ReferenceService;
import com.ur.swing.ComboBox;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;

import javax.inject.Inject;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * The set-TCP program node's view: a check box and a TCP combo (user TCPs, then contributed ones
 * under their owner's heading). Each user change is reported as a new TcpReferenceComponent.
 */
@HasKey("tcp-reference")
public class TcpReferenceView implements ViewComponent {

  /**
   * Names set on the check box and the combo, so each widget can be looked up by name.
   */
  public static final String SET_TCP_CHECK_BOX = "SET_TCP_CHECK_BOX.TcpReferenceView";
  public static final String TCP_COMBO_BOX = "TCP_COMBO_BOX.TcpReferenceView";

  private final JComponent panel;
  private final TCPSettingManager settingManager;
  private ModifyListener modifyListener;
  // Raised while setDomain fills the widgets, so their events are not reported back as edits.
  private boolean isUpdating;

  @Inject
  public TcpReferenceView(InstallationComponentLookup installationLookup,
                          @Program ReferenceService programReferenceService,
                          TCPComboBoxContentHolder tcpComboBoxContentHolder,
                          ViewContext viewContext) {
    TextResource text = viewContext.getTextResource(TextResource.class);
    JCheckBox setTcpCheckBox = new JCheckBox(text.setTCP());
    setTcpCheckBox.setName(SET_TCP_CHECK_BOX);
    ComboBox tcpComboBox = viewContext.createWidgetFactory().createComboBox();
    tcpComboBox.setName(TCP_COMBO_BOX);
    TCPRenderingStrategy renderingStrategy = new TCPRenderingStrategy(installationLookup, text, false);
    ComboBoxRenderer.bindRenderer(tcpComboBox, renderingStrategy);
    tcpComboBox.setRenderer(new ContributedComboBoxRenderer(renderingStrategy));

    panel = viewContext.createFormBuilder()
            .component(setTcpCheckBox, FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end()
            .component(tcpComboBox, FormBuilder.PanelConstraints.SPAN_4_COLUMNS).end()
            .getRow();
    // The anonymous subclass turns the manager's write to the program node into a modify event.
    // The view never changes a component itself; the host receives a fresh component for each
    // change.
    settingManager = new TCPSettingManager(installationLookup, programReferenceService, tcpComboBoxContentHolder,
            setTcpCheckBox, tcpComboBox) {
      @Override
      protected void setTcpReferenceOnProgramNode(TCPReference reference) {
        // Changes made while setDomain fills the widgets are dropped. So is any change that comes
        // before a listener has been set.
        if (!isUpdating && modifyListener != null) {
          modifyListener.onModified(new TcpReferenceComponent(reference));
        }
      }
    };
    viewContext.getHelpIdAssigner().assignHelpId(tcpComboBox, "gui:command_set:tcp_selection");
  }

  @Override
  public JComponent asComponent() {
    return panel;
  }

  @Override
  public void setModifyListener(ModifyListener listener) {
    this.modifyListener = listener;
  }

  /**
   * Shows the component's reference; a dangling one stays shown and selected.
   */
  @Override
  public void setDomain(DomainComponent domain) {
    // The flag is cleared in finally, so a failing update cannot leave it raised and silence every
    // later user edit.
    isUpdating = true;
    try {
      // The domain must be a TcpReferenceComponent; any other component fails the cast with a
      // ClassCastException.
      settingManager.setTcpReference(((TcpReferenceComponent) domain).tcpReference());
    } finally {
      isUpdating = false;
    }
  }
}
