package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.tcp.owner.TCPReferenceOwnerManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Lets host parts hold program references to TCPs through permanent owners registered with the
 * TCP reference handling strategy.
 */
public class TCPReferenceOwnerManagerImpl implements TCPReferenceOwnerManager {
    private final TCPReferenceHandlingStrategy referenceHandlingStrategy;

    @Inject
    public TCPReferenceOwnerManagerImpl(TCPReferenceHandlingStrategy referenceHandlingStrategy) {
        this.referenceHandlingStrategy = referenceHandlingStrategy;
    }

    /**
     * The program's reference to the name, so it follows renames like the program's own.
     */
    @Override
    public TCPRef getReference(Object owner, String tcpName) {
        TCPReference reference = referenceHandlingStrategy.getReference(tcpName);
        referenceHandlingStrategy.setOwnedReferences(new TCPPermanentReferenceOwner(owner, reference), List.of(reference));
        return reference;
    }

    @Override
    public boolean isHeld(String tcpName) {
        return referenceHandlingStrategy.isOwned(tcpName);
    }

    @Override
    public void removeInvalidReferences() {
        referenceHandlingStrategy.removeInvalidReferences();
    }

    @Override
    public void clear() {
        referenceHandlingStrategy.clear();
    }
}
