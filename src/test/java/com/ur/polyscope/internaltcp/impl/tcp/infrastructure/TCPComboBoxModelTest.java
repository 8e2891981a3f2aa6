/*
 * Checks that TCPComboBoxModel never selects a ContributedHeading. When the heading is the first
 * element added, nothing is selected, and selecting the heading later leaves the TCP selected
 * before it in place.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ur.swing.renderers.contributed.ContributedHeading;

import org.junit.jupiter.api.Test;

class TCPComboBoxModelTest {

  @Test
  void aHeadingNeverBecomesTheSelectedItem() {
    TCPComboBoxModel model = new TCPComboBoxModel();
    ContributedHeading heading = new ContributedHeading("Gripper maker");
    model.addElement(heading);
    assertNull(model.getSelectedItem());

    model.addElement("contributed TCP");
    model.setSelectedItem("contributed TCP");
    // Selecting the heading is ignored, so "contributed TCP" stays the selection.
    model.setSelectedItem(heading);
    assertEquals("contributed TCP", model.getSelectedItem());
  }
}
