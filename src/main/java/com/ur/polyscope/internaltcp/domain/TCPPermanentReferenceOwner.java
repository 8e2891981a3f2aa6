package com.ur.polyscope.internaltcp.domain;

import com.ur.reference.ReferenceOwner;

import java.lang.ref.WeakReference;

/**
 * Holds a TCP reference for a part of the host for as long as that part lives. The part itself is
 * held weakly, so the owner does not keep it alive; once it is gone, hasRealOwner is false and
 * removeInvalidReferences drops this owner.
 */
public class TCPPermanentReferenceOwner implements ReferenceOwner {
    private final WeakReference<Object> realOwner;
    private final TCPReference reference;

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
}
