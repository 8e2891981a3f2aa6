package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.renderers.contributed.ContributedHeading;

import javax.swing.DefaultComboBoxModel;

/**
 * The TCP list of a combo box: TCPs, and the headings of the contributed TCPs. A heading only
 * labels the TCPs below it, so it never becomes the selected item; selecting it keeps the current
 * selection.
 */
public class TCPComboBoxModel extends DefaultComboBoxModel<Object> {

    @Override
    public void setSelectedItem(Object item) {
        if (!(item instanceof ContributedHeading)) {
            super.setSelectedItem(item);
        }
    }
}
