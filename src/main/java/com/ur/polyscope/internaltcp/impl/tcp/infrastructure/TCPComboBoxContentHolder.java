/*
 * Fills a combo box model with TCPs read from the installation's TCPSettings. User-defined TCPs
 * come first, in settings order. Contributed TCPs follow, grouped by owner: each owner's
 * ContributedHeading is followed by that owner's TCPs. A new model is built from the current
 * settings on every call.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.domain.TCPContributed;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.swing.renderers.contributed.ContributedHeading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.swing.DefaultComboBoxModel;

public class TCPComboBoxContentHolder {
    private final InstallationComponentLookup installationLookup;

    @Inject
    public TCPComboBoxContentHolder(InstallationComponentLookup installationLookup) {
        this.installationLookup = installationLookup;
    }

    private Map<ContributedHeading, List<TCPContributed>> getURCapTCPVendorMap() {

        // A TreeMap orders the groups by ContributedHeading's natural ordering, so heading order
        // does not depend on the order contributions arrive in.
        Map<ContributedHeading, List<TCPContributed>> urCapTcpVendorMap =
                new TreeMap<ContributedHeading, List<TCPContributed>>();

        List<TCPContributed> urCapDefinedTCPs = installationLookup.getComponent(TCPSettings.class).getContributedTCPs();

        for (TCPContributed tcpContributed : urCapDefinedTCPs) {
            ContributedHeading urCapHeading = new ContributedHeading(tcpContributed.getContributorInfo().getOwnerDisplayName());
            // Headings that compare equal share one list, so TCPs A(owner X), B(owner Y) and
            // C(owner X) give X:[A, C] and Y:[B].
            List<TCPContributed> tcps = urCapTcpVendorMap.get(urCapHeading);
            if (tcps == null) {
                tcps = new ArrayList<TCPContributed>();
            }
            tcps.add(tcpContributed);
            urCapTcpVendorMap.put(urCapHeading, tcps);
        }
        return urCapTcpVendorMap;
    }

    private void setURCapTCPComboBoxModel(TCPComboBoxModel model) {

        final Map<ContributedHeading, List<TCPContributed>> urCapTCPVendorMap = getURCapTCPVendorMap();

        for (Map.Entry<ContributedHeading, List<TCPContributed>> entry : urCapTCPVendorMap.entrySet()) {
            // Each heading goes in as its own combo element, directly before its TCPs, so the
            // example above yields X, A, C, Y, B.
            model.addElement(entry.getKey());
            for (TCPContributed tcpContributed : entry.getValue()) {
                model.addElement(tcpContributed);
            }
        }
    }

    private void setUserDefinedTCPComboBoxModel(TCPComboBoxModel model) {
        final List<TCP> userDefinedTCPs =
                installationLookup.getComponent(TCPSettings.class).getUserDefinedTCPs();
        for (TCP tcp : userDefinedTCPs) {
            model.addElement(tcp);
        }
    }

    public DefaultComboBoxModel getTcpComboBoxModel() {
        TCPComboBoxModel model = new TCPComboBoxModel();
        // This call order puts user-defined TCPs above every contributed group.
        setUserDefinedTCPComboBoxModel(model);
        setURCapTCPComboBoxModel(model);
        return model;
    }
}
