/*
 * Supplies a program-scope TCPRef to the first TCP that TCPSettings.getAllTCPs returns, obtained
 * through the injected program ReferenceService.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.reference.ReferenceService;

import javax.inject.Inject;
import javax.inject.Provider;

public class TCPRefProvider implements Provider<TCPRef> {

    private TCPSettings tcpSettings;
    private ReferenceService programReferenceService;

    @Inject
    public TCPRefProvider(TCPSettings tcpSettings,
                                   @Program ReferenceService programReferenceService) {
        this.tcpSettings = tcpSettings;
        this.programReferenceService = programReferenceService;
    }

    @Override
    public TCPRef get() {
        // Requires at least one TCP, because on an empty list iterator().next() throws
        // NoSuchElementException.
        TCP tcp = tcpSettings.getAllTCPs().iterator().next();
        return programReferenceService.getReferenceTo(TCPReference.class, tcp);
    }
}
