/*
 * Lets a move command choose which TCP it uses through a combo box with a label above it.
 * setDomain fills the box from the shared TCP model plus the tool-flange and active-TCP presets,
 * and it selects the entry matching the MoveTcpReference. Each selection the user makes is turned
 * back into a new MoveTcpReference and reported to the modify listener. Both the list and the
 * popup render items with a TCPRenderingStrategy.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.MoveTcpReference;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.impl.tcp.entities.G3TCPPreset;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPComboBoxContentHolder;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPRenderingStrategy;
import com.ur.polyscope.internaltcp.internal.TextResource;
import com.ur.polyscope.program.Program;
import com.ur.reference.ReferenceService;
import com.ur.swing.ComboBox;
import com.ur.swing.ComboBoxRenderer;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WideDropDownRenderer;
import com.ur.swing.WidgetFactory;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPanel;

@HasKey("g3-tcp-reference")
public class G3TcpReferenceView implements ViewComponent {

  /**
   * Component name set on the combo box so it can be found by name.
   */
  public static final String TCP_COMBO_BOX = "TCP_COMBO_BOX.MoveCard";
  private final TCPComboBoxContentHolder tcpComboBoxContentHolder;
  private final ViewContext viewContext;
  private final JPanel panel;

  private ComboBox tcpComboBox;
  private ModifyListener modifyListener;

  @Inject
  public G3TcpReferenceView(TCPComboBoxContentHolder tcpComboBoxContentHolder,
                            @Program ReferenceService programReferenceService,
                            final InstallationComponentLookup installationLookup,
                            ViewContext viewContext) {
    this.tcpComboBoxContentHolder = tcpComboBoxContentHolder;
    this.viewContext = viewContext;
    WidgetFactory factory = viewContext.createWidgetFactory();
    final TextResource resource = viewContext.getTextResource(TextResource.class);
    this.tcpComboBox = factory.createComboBox();
    tcpComboBox.setName(TCP_COMBO_BOX);

    // The popup draws entries through a WideDropDownRenderer built on its own TCPRenderingStrategy
    // instance.
    tcpComboBox.addPopupMenuListener(
            new WideDropDownRenderer(
                    new TCPRenderingStrategy(installationLookup,
                            viewContext.getTextResource(TextResource.class),
                            false),
                    500));

    // Builds a label row and a combo box row, each spanning two columns, and keeps the resulting
    // row panel as the view's component.
    panel = viewContext.createFormBuilder().
            label(resource.setTCP(), FormBuilder.PanelConstraints.SPAN_2_COLUMNS).
            end()
            .component(tcpComboBox, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
            .end().getRow();

    bind(programReferenceService, installationLookup);
    viewContext.getHelpIdAssigner().assignHelpId(tcpComboBox, "gui:command_move:tcp_selection");
  }

  private void bind(final ReferenceService programReferenceService, final InstallationComponentLookup installationLookup) {
    tcpComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Maps the selection back to domain form: a TCP becomes a reference obtained from the
        // program's reference service, and a TCPReference (the unresolved one setDomain inserts)
        // is passed through. USE_ACTIVE_TCP sets the flag with a null reference. Any other item,
        // such as USE_TOOL_FLANGE, yields false and null, which setDomain reads as the tool
        // flange.
        TCPReference reference = null;
        boolean useActiveTCP = false;
        Object selectedItem = tcpComboBox.getSelectedItem();
        if (selectedItem instanceof TCP) {
          reference = programReferenceService.getReferenceTo(TCPReference.class, (TCP) selectedItem);
        }
        else if (selectedItem instanceof TCPReference) {
          reference = (TCPReference) selectedItem;
        } else if (G3TCPPreset.USE_ACTIVE_TCP.equals(selectedItem)) {
          useActiveTCP = true;
        }

        // modifyListener must be set before the first selection event reaches this listener.
        modifyListener.onModified(new MoveTcpReference(useActiveTCP, reference));
      }
    });

    TCPRenderingStrategy tcpRenderingStrategy = new TCPRenderingStrategy(installationLookup,
            viewContext.getTextResource(TextResource.class),
            false);
    ComboBoxRenderer.bindRenderer(tcpComboBox, tcpRenderingStrategy);

    tcpComboBox.setRenderer(new ContributedComboBoxRenderer(tcpRenderingStrategy));
  }

  @Override
  public JComponent asComponent() {
    return panel;
  }

  /**
   * Inserts the presets at positions 0 and 1 of the model taken from the content holder, so the
   * list reads tool flange, then active TCP, then the holder's entries.
   */
  private DefaultComboBoxModel getTcpComboBoxModel() {
    DefaultComboBoxModel model = tcpComboBoxContentHolder.getTcpComboBoxModel();
    model.insertElementAt(G3TCPPreset.USE_TOOL_FLANGE, 0);
    model.insertElementAt(G3TCPPreset.USE_ACTIVE_TCP, 1);
    return model;
  }

  @Override
  public void setModifyListener(ModifyListener modifyListener) {
    this.modifyListener = modifyListener;
  }

  @Override
  public void setDomain(DomainComponent component) {
    // The component must be a MoveTcpReference. The checks below run in order: the active-TCP flag
    // wins even if a reference is set, a null reference selects the tool flange, and a valid
    // reference selects the dereferenced TCP from the model.
    MoveTcpReference node = (MoveTcpReference) component;
    DefaultComboBoxModel tcpComboBoxModel = getTcpComboBoxModel();
    tcpComboBox.setModel(tcpComboBoxModel);

    if (node.isUseActiveTCP()) {
      tcpComboBox.setSelectedItem(G3TCPPreset.USE_ACTIVE_TCP);
    }
    else if (node.getTcpReference() == null) {
      tcpComboBox.setSelectedItem(G3TCPPreset.USE_TOOL_FLANGE);
    }
    else if (node.hasValidTCP()) {
      tcpComboBox.setSelectedItem(node.getTcpReference().dereference());
    }
    else {
      // An unresolved reference is not among the model's TCPs, so it is inserted at index 0 and
      // selected, keeping it visible; it ends up ahead of both presets.
      TCPReference tcpReference = node.getTcpReference();
      tcpComboBoxModel.insertElementAt(tcpReference, 0);
      tcpComboBoxModel.setSelectedItem(tcpReference);
    }
  }
}
