package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.reference.NameReference;
import com.ur.reference.ReferenceOwner;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * Holds a TCP reference for a part of the host for as long as that part lives. The part itself is
 * held weakly, so the owner does not keep it alive; once it is gone, hasRealOwner is false and
 * removeInvalidReferences drops this owner. The part is given this owner as its reference: it reads
 * through to the reference the strategy last handed the owner, so it stays valid across clear().
 */
public class TCPPermanentReferenceOwner implements ReferenceOwner, TCPRef {
    private final WeakReference<Object> realOwner;
    private TCPReference reference;

    public TCPPermanentReferenceOwner(Object realOwner, TCPReference reference) {
        this.realOwner = new WeakReference<>(realOwner);
        this.reference = reference;
    }

    public boolean hasRealOwner() {
        return realOwner.get() != null;
    }

    /**
     * The name of the held TCP. It follows renames, as the held reference does.
     */
    public String getKey() {
        return reference.getKey();
    }

    @Override
    public TCP dereferenceInUnderwayInstallation() {
        return reference.dereferenceInUnderwayInstallation();
    }

    /**
     * Takes the one reference the strategy now keeps for this owner, such as the new one clear()
     * makes under the current key.
     */
    @Override
    public void setOwnedReferences(Collection<? extends NameReference<?>> references) {
        reference = (TCPReference) references.iterator().next();
    }
}
