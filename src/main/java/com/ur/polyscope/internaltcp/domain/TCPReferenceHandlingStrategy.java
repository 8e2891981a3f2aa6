/*
 * Singleton reference bookkeeping for TCPs keyed by name. It creates TCPReference objects, and an
 * inner TCPObserver registered at construction keeps the references in step with renames,
 * additions and removals. The inherited ownerMap links each TCP name to its reference owners.
 * removeInvalidReferences and clear prune or rebuild that map, and both keep the permanent owners
 * that still have a real owner.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.reference.ReferenceHandlingStrategyImpl;
import com.ur.reference.ReferenceOwner;
import com.ur.util.event.EventNotificationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TCPReferenceHandlingStrategy extends ReferenceHandlingStrategyImpl<String, TCP, TCPReference> {
    private final InstallationComponentLookup installationLookup;
    private final UnderwayInstallationProvider underwayInstallationProvider;

    /**
     * Forwards TCP events to the base class: a rename moves the key from the old name to the new
     * one, and an add or remove refreshes the reference for that TCP's current name.
     */
    private class TCPOwnerUpdater implements TCPObserver {
        @Override
        public void nameChanged(TCP entity, String oldName, String newName) {
            keyChange(oldName, newName);
        }

        @Override
        public void added(TCP tcp) {
            referenceChange(getReferenceTo(tcp));
        }

        @Override
        public void removed(TCP tcp) {
            referenceChange(getReferenceTo(tcp));
        }
    }

    @Inject
    public TCPReferenceHandlingStrategy(InstallationComponentLookup installationLookup, UnderwayInstallationProvider underwayInstallationProvider) {
        this.installationLookup = installationLookup;
        this.underwayInstallationProvider = underwayInstallationProvider;
        EventNotificationService.register(this, TCPObserver.class, new TCPOwnerUpdater());
    }

    @Override
    protected TCPReference createReference(String key) {
        return new TCPReference(key, installationLookup, underwayInstallationProvider);
    }

    @Override
    protected String getKeyFor(TCP tcp) {
        return tcp.getName();
    }

    /**
     * Returns the inherited references map itself, not a copy, so callers see live state and can
     * change it.
     */
    public Map<String, TCPReference> getReferences() {
        return references;
    }
    
    /**
     * Drops permanent owners that lack a real owner but keeps every name key, even when its list
     * ends up empty; for example, tool -> [permanent A without a real owner, B] becomes tool ->
     * [B]. The new map is built first and swapped in after the loop, so ownerMap is not changed
     * while it is being iterated.
     */
    public void removeInvalidReferences() {
        Map<String, Collection<ReferenceOwner>> validOwnersMap = new HashMap<>();
        for(String name: ownerMap.keySet()) {
            List<ReferenceOwner> validOwners = new ArrayList<>();
            Collection<ReferenceOwner> owners = ownerMap.get(name);
            for(ReferenceOwner owner: owners) {
                if(owner instanceof TCPPermanentReferenceOwner) {
                    TCPPermanentReferenceOwner tcpPermanentReferenceOwner = (TCPPermanentReferenceOwner) owner;
                    if(!tcpPermanentReferenceOwner.hasRealOwner()) {
                        continue;
                    }
                }
                
                validOwners.add(owner);
            }
            
            validOwnersMap.put(name, validOwners);
        }
        
        ownerMap.clear();
        ownerMap.putAll(validOwnersMap);
    }

    @Override
    public void clear() {
        // Permanent owners that still have a real owner are collected before super.clear wipes
        // ownerMap, and afterwards each gets a fresh reference built from its own key, so they
        // outlive the clear.
        List<TCPPermanentReferenceOwner> realOwners = new ArrayList<>();
        Collection<Collection<ReferenceOwner>> values = ownerMap.values();
        for (Collection<ReferenceOwner> value : values) {
            for (ReferenceOwner owner : value) {
                if (owner instanceof TCPPermanentReferenceOwner) {
                    TCPPermanentReferenceOwner refOwner = (TCPPermanentReferenceOwner) owner;
                    if (refOwner.hasRealOwner()) {
                        realOwners.add(refOwner);
                    }
                }
            }
        }
        
        super.clear();
        for (TCPPermanentReferenceOwner owner : realOwners) {
            TCPReference newRef = createReference(owner.getKey());
            List<TCPReference> newList = new ArrayList<>();
            newList.add(newRef);
            setOwnedReferences(owner, newList);
        }
    }

}
