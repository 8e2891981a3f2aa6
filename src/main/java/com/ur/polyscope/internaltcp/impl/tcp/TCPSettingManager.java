/*
 * Keeps a "set TCP" checkbox and a TCP combo box in step with a TCP reference held by a program
 * node. Both controls report to actionPerformed, which turns the current selection into a
 * reference (null when the box is unchecked) and hands it to setTcpReference. setTcpReference
 * passes the reference to the subclass hook first, then updates the controls on the Swing event
 * thread. Subclasses decide where the reference is stored.
 */
package com.ur.polyscope.internaltcp.impl.tcp;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPReference;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.infrastructure.TCPComboBoxContentHolder;
import com.ur.polyscope.program.Program;
import com.ur.reference.ReferenceService;
import com.ur.swing.SwingUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

abstract class TCPSettingManager implements ActionListener {
	private final InstallationComponentLookup installationLookup;
	private final ReferenceService programReferenceService;
	private final TCPComboBoxContentHolder tcpComboBoxContentHolder;
	private final AbstractButton setTcpCheckBox;
	private final JComboBox tcpComboBox;

	public TCPSettingManager(
    InstallationComponentLookup installationLookup,
	@Program ReferenceService programReferenceService,
	TCPComboBoxContentHolder tcpComboBoxContentHolder,
	AbstractButton setTcpCheckBox,
	JComboBox tcpComboBox) {
		this.installationLookup = installationLookup;
		this.programReferenceService = programReferenceService;
		this.tcpComboBoxContentHolder = tcpComboBoxContentHolder;
		this.setTcpCheckBox = setTcpCheckBox;
		this.tcpComboBox = tcpComboBox;

		// Listening to both controls means any toggle or new selection works out the reference
		// again; the combo box starts with an empty model until a reference is set.
		setTcpCheckBox.addActionListener(this);
		tcpComboBox.setModel(new DefaultComboBoxModel());
		tcpComboBox.addActionListener(this);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Stays null when the checkbox is unchecked, so the program node's reference is cleared.
		TCPReference reference = null;
		if (setTcpCheckBox.isSelected()) {
			final Object selectedItem = tcpComboBox.getSelectedItem();
			if (selectedItem instanceof TCP) {
				final TCP selectedTCP = (TCP) selectedItem;
				reference = programReferenceService.getReferenceTo(TCPReference.class, selectedTCP);
			} else if (selectedItem instanceof TCPReference) {
				reference = (TCPReference) selectedItem;
			} else {
				// Other selections, such as null from the empty model just after the box is
				// checked, fall back to the installation's selected TCP.
				final TCPSettings tcpSettings = installationLookup.getComponent(TCPSettings.class);
				final TCP activeTCP = tcpSettings.getSelectedTCP_Old();
				reference = programReferenceService.getReferenceTo(TCPReference.class, activeTCP);
			}
		}
		setTcpReference(reference);
	}

	protected abstract void setTcpReferenceOnProgramNode(TCPReference reference);

	/**
	 * The program node is updated before the controls, and invokeAndWait blocks the caller until
	 * the controls show the new state.
	 */
	public void setTcpReference(final TCPReference reference) {
	  setTcpReferenceOnProgramNode(reference);
		SwingUtil.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				if (reference == null) {
					setTcpCheckBox.setSelected(false);
					tcpComboBox.setModel(new DefaultComboBoxModel());
					tcpComboBox.setEnabled(false);
				} else {
					setTcpCheckBox.setSelected(true);
					tcpComboBox.setEnabled(true);
					final DefaultComboBoxModel model = tcpComboBoxContentHolder.getTcpComboBoxModel();
					tcpComboBox.setModel(model);
					// An unresolved reference has no TCP to match in the shared model, so the
					// reference itself is inserted first and selected; otherwise the dereferenced
					// TCP is selected.
					if (reference.dereference() == null) {
						model.insertElementAt(reference, 0);
						tcpComboBox.setSelectedItem(reference);
					} else {
						tcpComboBox.setSelectedItem(reference.dereference());
					}
				}
			}
		});
	}
}
