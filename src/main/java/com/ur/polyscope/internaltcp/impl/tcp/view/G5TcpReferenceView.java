/*
 * Shows a labelled combo box for choosing the TCP a move uses, and reports each choice to the
 * modify listener as a MoveTcpReference. setDomain rebuilds the model from
 * TCPComboBoxContentHolder, adds the ignore and use-active presets at the front, and selects the
 * entry that matches the domain value. The action listener set up in bind maps the user's
 * selection back into a MoveTcpReference. The shared isUpdating flag stops selections made while
 * loading from being reported as edits, and setModifyListener must be called before the user can
 * change the selection.
 */
package com.ur.polyscope.internaltcp.impl.tcp.view;

import com.ur.injection.HasKey;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.MoveTcpReference;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.impl.tcp.entities.G5TCPPreset;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

@HasKey("g5-tcp-reference")
public class G5TcpReferenceView implements ViewComponent {

  /**
   * Set as the combo box's component name, so code that finds Swing components by name can locate
   * it.
   */
  public static final String TCP_COMBO_BOX = "TCP_COMBO_BOX.MoveCard";

  private final TCPComboBoxContentHolder tcpComboBoxContentHolder;
  private final ReferenceService programReferenceService;
  private final InstallationComponentLookup installationLookup;
  private final ViewContext viewContext;
  private final ComboBox tcpComboBox;
  private final JPanel panel;
  private ModifyListener modifyListener;
  /**
   * True only while setDomain replaces the model and selects an entry, so the action listener
   * ignores the events those calls fire.
   */
  private boolean isUpdating;


  @Inject
  public G5TcpReferenceView(TCPComboBoxContentHolder tcpComboBoxContentHolder,
                            @Program ReferenceService programReferenceService,
                            InstallationComponentLookup installationLookup,
                            ViewContext viewContext) {
    this.tcpComboBoxContentHolder = tcpComboBoxContentHolder;
    this.programReferenceService = programReferenceService;
    this.installationLookup = installationLookup;
    this.viewContext = viewContext;


    WidgetFactory factory = viewContext.createWidgetFactory();
    TextResource text = viewContext.getTextResource(TextResource.class);

    final JLabel label = factory.createLabel(text.setTCP());
    tcpComboBox = viewContext.createWidgetFactory().createComboBox();
    tcpComboBox.setName(TCP_COMBO_BOX);
    // Popup listener built from a rendering strategy with the same arguments as the one bound in
    // bind.
    tcpComboBox.addPopupMenuListener(new WideDropDownRenderer(
            new TCPRenderingStrategy(installationLookup, viewContext.getTextResource(TextResource.class), false), 700));


    panel = viewContext.createFormBuilder()
            .label(label, FormBuilder.PanelConstraints.SPAN_5_COLUMNS).end()
            .component(tcpComboBox, FormBuilder.PanelConstraints.SPAN_4_COLUMNS).end()
            .getRow();
    // JPanel.setEnabled does not reach the panel's children, so changes to its enabled property
    // are copied to the label and combo box here.
    panel.addPropertyChangeListener("enabled", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        final boolean enabled = (Boolean) evt.getNewValue();
        label.setEnabled(enabled);
        tcpComboBox.setEnabled(enabled);
      }
    });
    bind();
    viewContext.getHelpIdAssigner().assignHelpId(tcpComboBox,
            "gui:command_move:tcp_selection");
  }

  /**
   * Takes the holder's model and inserts IGNORE_ACTIVE_TCP at index 0 and USE_ACTIVE_TCP at index
   * 1, so both presets come before the holder's entries.
   */
  private DefaultComboBoxModel getTcpComboBoxModel() {
    DefaultComboBoxModel model =
            tcpComboBoxContentHolder.getTcpComboBoxModel();

    model.insertElementAt(G5TCPPreset.IGNORE_ACTIVE_TCP,0);
    model.insertElementAt(G5TCPPreset.USE_ACTIVE_TCP, 1);
    return model;
  }

  private void bind() {
    tcpComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (isUpdating) return; // Ignore repopulation events when updating combo

        // These defaults describe the ignore preset: no reference and no active TCP. Any item that
        // matches none of the branches below, IGNORE_ACTIVE_TCP included, is reported this way.
        TCPReference reference = null;
        boolean useActiveTCP = false;
        Object selectedItem = tcpComboBox.getSelectedItem();
        if (selectedItem instanceof TCP) {
          // A TCP from the list is turned into a program-level reference through the program
          // ReferenceService.
          reference = programReferenceService.getReferenceTo(TCPReference.class, (TCP) selectedItem);
        } else if (selectedItem instanceof TCPReference) {
          // A TCPReference is in the list only when setDomain has inserted an invalid one, and it
          // is passed back unchanged.
          reference = (TCPReference) selectedItem;
        } else if (G5TCPPreset.USE_ACTIVE_TCP.equals(selectedItem)) {
          useActiveTCP = true;
        }
        modifyListener.onModified(new MoveTcpReference(useActiveTCP, reference));
      }
    });

    final TCPRenderingStrategy tcpRenderingStrategy = new TCPRenderingStrategy(installationLookup,  viewContext.getTextResource(TextResource.class), false);
    ComboBoxRenderer.bindRenderer(tcpComboBox, tcpRenderingStrategy);
    tcpComboBox.setRenderer(new ContributedComboBoxRenderer(tcpRenderingStrategy));
  }

  public JComponent asComponent() {
    return panel;
  }

  public void setModifyListener(ModifyListener modifyListener) {
    this.modifyListener = modifyListener;
  }

  public void setDomain(DomainComponent domainComponent) {
    isUpdating = true;
    MoveTcpReference tcpComponent = (MoveTcpReference) domainComponent;
    final DefaultComboBoxModel tcpComboBoxModel = getTcpComboBoxModel();
    tcpComboBox.setModel(tcpComboBoxModel);

    // The cases are checked in order. Use-active wins, then a null reference means ignore, then a
    // valid reference selects its dereferenced TCP. For example, useActiveTCP true with a non-null
    // reference still selects USE_ACTIVE_TCP.
    if (tcpComponent.isUseActiveTCP()) {
      tcpComboBox.setSelectedItem(G5TCPPreset.USE_ACTIVE_TCP);
    } else if (tcpComponent.getTcpReference() == null) {
      tcpComboBox.setSelectedItem(G5TCPPreset.IGNORE_ACTIVE_TCP);
    } else if (tcpComponent.hasValidTCP()) {
      tcpComboBox.setSelectedItem(tcpComponent.getTcpReference().dereference());
    }
    else {
      // keep the invalid TCP reference present and selected in the combo box
      TCPReference tcpReference = tcpComponent.getTcpReference();
      // Inserted at index 0, ahead of both presets, so the stored reference can be shown even
      // though it is not valid.
      tcpComboBoxModel.insertElementAt(tcpReference,0);
      tcpComboBoxModel.setSelectedItem(tcpReference);
     
    }
    // Cleared last so that later selections by the user reach the modify listener again.
    isUpdating = false;
  }
}
