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
     * The permanent owner registered for the part, which reads through to the program's reference
     * to the name: it follows renames, and the new reference each clear() hands the owner.
     */
    @Override
    public TCPRef getReference(Object owner, String tcpName) {
        TCPReference reference = referenceHandlingStrategy.getReference(tcpName);
        TCPPermanentReferenceOwner permanentOwner = new TCPPermanentReferenceOwner(owner, reference);
        referenceHandlingStrategy.setOwnedReferences(permanentOwner, List.of(reference));
        return permanentOwner;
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
