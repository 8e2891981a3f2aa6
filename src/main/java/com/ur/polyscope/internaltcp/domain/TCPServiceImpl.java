/*
 * Creates, finds and removes TCPs in the underway installation and hands out program references to
 * them. It listens to installation state: while an installation is under way, createTCP queues
 * DelayedTCP objects instead of creating TCPs. postLoad turns each queued entry into a real TCP
 * and passes it to that entry's finalize callback, while a failed load discards the queue. Lookups
 * by contributor match both owner id and id, and offsets are checked against the TCPSettings
 * length limits.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationModifier;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.domain.UnderWayInstallation;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.program.Program;
import com.ur.polyscope.tcp.FinalizableTCP;
import com.ur.polyscope.tcp.TCP;
import com.ur.polyscope.tcp.TCPCallback;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.TcpControllerEventPublisher;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.reference.ReferenceService;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.util.event.EventNotificationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class TCPServiceImpl extends InstallationStateListener.Template implements TCPService, TcpControllerEventPublisher, UnderWayInstallation, PostSetInstallation {

    private final Provider<NamingService> namingServiceProvider;
    private final ReferenceService programReferenceService;
    private UnderwayInstallationProvider underwayInstallationProvider;
    private final InstallationModifier installationModifier;
    /**
     * Entries queued during an installation load; the queue is cleared when a load starts, after
     * processing, or when the load fails.
     */
    private final ArrayList<DelayedTCP> delayedTCPs = new ArrayList<>();
    /**
     * Only stored and returned here; starts as false.
     */
    private boolean isTCPRemoveAndUpdateAllowed;
    private boolean delayCreation = false;

    @Inject
    public TCPServiceImpl(Provider<NamingService> namingServiceProvider,
                          @Program ReferenceService programReferenceService,
                          UnderwayInstallationProvider underwayInstallationProvider, InstallationModifier installationModifier) {
        this.namingServiceProvider = namingServiceProvider;
        this.programReferenceService = programReferenceService;
        this.underwayInstallationProvider = underwayInstallationProvider;
        this.installationModifier = installationModifier;
        // Registers itself for installation state events, which drive the delayCreation flag and
        // the queue.
        EventNotificationService.register(this, InstallationStateListener.class, this);
    }

    protected boolean isDelayed() {
        return delayCreation;
    }

    @Override
    public void installationUnderWay(Installation installation) {
        // The flag is set first so that createTCP queues from now on, and then any entries left in
        // the queue are dropped.
        delayCreation = true;
        startDelayCreation();
    }

    @Override
    public void postLoad(Installation installation) {
        // The flag is cleared before the queue is processed, so a createTCP call made from a
        // finalize callback creates a real TCP instead of adding to the queue being iterated.
        delayCreation = false;
        stopDelayCreation();
    }

    @Override
    public void fireUpdateIfDefaultTCP(TCP selectedTCP) {
        TCPSettings tcpSettings = underwayInstallationProvider.getUnderwayInstallation().getComponent(TCPSettings.class);
        // Compares by identity with the old selected TCP; on a match it calls selectTCP with that
        // TCP's display name, and otherwise does nothing.
        if (selectedTCP == tcpSettings.getSelectedTCP_Old()) {
            tcpSettings.selectTCP(selectedTCP.getDisplayName());
        }
    }


    @Override
    public void installationLoadFailed() {
        delayCreation = false;
        delayCreationFailed();
    }

    @Override
    public boolean isValid(ToolPosition offset) {
        // Each of X, Y and Z must lie within plus or minus 0.5 by the range validator, and
        // checking stops at the first failure, so X 0.3, Y -0.2, Z 0.6 fails only at Z.
        // Orientation is not checked.
        return isValidTCPPosition(TCPSettings.MAX_TCP_LENGTH_X, offset.getPositionX()) &&
                isValidTCPPosition(TCPSettings.MAX_TCP_LENGTH_Y, offset.getPositionY()) &&
                isValidTCPPosition(TCPSettings.MAX_TCP_LENGTH_Z, offset.getPositionZ());
    }

    private boolean isValidTCPPosition(double maxTcpLength, double pos) {
        ValidationStrategy lengthValidator = ValidationFactory.getRangeValidator(
                -maxTcpLength,
                maxTcpLength,
                "Pose offset is outside the legal range");
        // The validator works on text, so the value is passed in its Double.toString form.
        return lengthValidator.isValid(Double.toString(pos));

    }

    /**
     * Synchronized on this service. While delayed, the returned DelayedTCP only records the
     * request, and its callback receives the real TCP after the load.
     */
    public synchronized TCP createTCP(String requestedName, ToolPosition offsetPose, ContributorInfo contributorInfo) {
        if(!isDelayed()) {
            return addRealTCP(requestedName, offsetPose, contributorInfo);
        } else {
            DelayedTCP delay = new DelayedTCP(requestedName, offsetPose, contributorInfo);
            delayedTCPs.add(delay);
            return delay;
        }
    }

    @Override
    public TCP createTCP(String requestedName, ToolPosition offsetPose) {
        return createTCP(requestedName, offsetPose, null);
    }

    public TCPRef getTCPRef(TCP tcp) {
        return programReferenceService.getReference(TCPReference.class, tcp.getDisplayName());
    }
    

    @Override
    public TCPRef getTCPRef(String name) {
        return programReferenceService.getReference(TCPReference.class, name);
    }

  
    
    private com.ur.polyscope.internaltcp.core.TCP addRealTCP(String requestedName, ToolPosition offsetPose, ContributorInfo contributorInfo) {
        // Asks the NamingService for a unique name for the core TCP class, based on the requested
        // one; a null contributorInfo selects the addNewTCP overload without contributor data.
        String uniqueName = namingServiceProvider.get().makeUniqueName(com.ur.polyscope.internaltcp.core.TCP.class, requestedName);
        return contributorInfo == null ? getTCPSettings().addNewTCP(uniqueName, new Pose6d(offsetPose.asArray())) : getTCPSettings().addNewTCP(uniqueName, new Pose6d(offsetPose.asArray()), contributorInfo);
    }
    

    @Override
    public Collection<TCPRef> getTCPs() {
        // Builds one program reference per TCP in the underway installation's TCPSettings, in the
        // order getAllTCPs gives.
        List<TCPRef> ret = new ArrayList<>();
        for (com.ur.polyscope.internaltcp.core.TCP tcp : getTCPSettings().getAllTCPs()) {
            ret.add(programReferenceService.getReferenceTo(TCPReference.class, tcp) );
        }
        
        return ret;
    }

    @Override
    public TCPRef getTCPByName(String name) {
        return programReferenceService.getReference(TCPReference.class, name);
    }
    
    @Override
    public TCPRef getTCPByContributionInfo(ContributorInfo contributorInfo) {
        // Only TCPContributed entries whose contributor info matches both owner id and id qualify;
        // the first match is returned, or null if none matches. contributorInfo must not be null,
        // since its ids are read.
        Collection<TCPRef> tcps = getTCPs();
        
        for(TCPRef ref : tcps ) {
            TCP tcp;
            // While delayed, the TCP is looked up by the reference key directly in the underway
            // installation's TCPSettings; otherwise the reference resolves itself there.
            if (isDelayed()) {
                tcp = underwayInstallationProvider.getUnderwayInstallation().getComponent(TCPSettings.class).getTCPByName(ref.getKey());
            } else {
                tcp = ref.dereferenceInUnderwayInstallation();
            }
            
            if (tcp instanceof TCPContributed) {
                ContributorInfo ci = ((TCPContributed) tcp).getContributorInfo();
                if (ci != null && ci.getOwnerId().equals(contributorInfo.getOwnerId()) && ci.getId().equals(contributorInfo.getId())) {
                    return ref;
                }
            }
        }
        return null;
    }

    @Override
    public  TCP getDelayedTCPByContributionInfo(ContributorInfo contributorInfo) {
        // Uses the same matching rule as for real TCPs, but over the queued entries; returns null
        // when none matches or nothing is queued.
        for (DelayedTCP delayedTCP : delayedTCPs) {
            ContributorInfo ci = delayedTCP.getContributorInfo();
            if (ci != null && ci.getOwnerId().equals(contributorInfo.getOwnerId()) && ci.getId().equals(contributorInfo.getId())) {
                return delayedTCP;
            }
        }
        return null;
    }

    @Override
    public Collection<TCPRef> getContributedTCPsByOwnerId(String contributedId) {
        Collection<TCPRef> tcps = new ArrayList<>();
        
        for (TCPRef ref : getTCPs()) {
            TCP tcp = ref.dereferenceInUnderwayInstallation();
            if (isTCPContributedByOwner(tcp, contributedId)) {
                tcps.add(ref);
            }
        }
        
        return tcps;
    }

    /**
     * False for TCPs that are not TCPContributed or have no contributor info, and also when
     * ownerId is null.
     */
    private boolean isTCPContributedByOwner(TCP tcp, String ownerId) {
        if (tcp instanceof TCPContributed) {
            ContributorInfo tcpContributionInfo = ((TCPContributed) tcp).getContributorInfo();
            return tcpContributionInfo != null && ownerId != null && ownerId.equals(tcpContributionInfo.getOwnerId());
        }
        return false;
    }

    @Override
    public boolean deregisterTCP(TCP toBeDeregistered) {
        // Only contributed TCPs can be removed this way; any other TCP is left alone and false is
        // returned.
        if (toBeDeregistered instanceof TCPContributed) {
            getTCPSettings().removeTCP((TCPContributed) toBeDeregistered);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeDelayedTCP(TCP delayedTCP) {
        boolean removed = delayedTCPs.remove(delayedTCP);

        // The installation is marked dirty even when the entry was not in the queue.
        installationModifier.makeDirty();

        return removed;
    }

    private TCPSettings getTCPSettings() {
        return underwayInstallationProvider.getUnderwayInstallation().getComponent(TCPSettings.class);
    }

    @Override
    public boolean isTCPRemoveAndUpdateAllowed() {
        return isTCPRemoveAndUpdateAllowed;
    }

    @Override
    public void setTCPRemoveAndUpdateAllowed(boolean allow) {
        this.isTCPRemoveAndUpdateAllowed = allow;
    }

    private void startDelayCreation() {
        this.delayedTCPs.clear();
    }


    private void stopDelayCreation() {
        processDelayedTCPs();
    }

    private void delayCreationFailed() {
        this.delayedTCPs.clear();
    }

    private void processDelayedTCPs() {
        // Each entry becomes a real TCP under a unique name, its finalize callback receives that
        // TCP, and the installation is marked dirty once per TCP. Every queued entry needs a
        // callback set by then, since the callback is called without a check. The queue is cleared
        // only after the loop.
        for (DelayedTCP delayedTCP : delayedTCPs) {
            com.ur.polyscope.internaltcp.core.TCP realTCP = addRealTCP(delayedTCP.suggestedName, delayedTCP.offset, delayedTCP.contributorInfo);
            delayedTCP.getFinalizeCallback().onFinalize(realTCP);
            installationModifier.makeDirty();
        }
        delayedTCPs.clear();
    }
    
    /**
     * Returned in place of a real TCP while an installation load is under way; it keeps the
     * requested name, offset and contributor info until processDelayedTCPs reads them.
     */
    private static class DelayedTCP implements TCP, FinalizableTCP {
        private final String suggestedName;
        private final ContributorInfo contributorInfo;
        private ToolPosition offset;
        private TCPCallback callback;

        public DelayedTCP(String requestedName, ToolPosition offset, ContributorInfo contributorInfo) {
            this.suggestedName = requestedName;
            this.offset = offset;
            this.contributorInfo = contributorInfo;
        }

        @Override
        public ToolPosition getOffsetPose() {
            return this.offset;
        }

        @Override
        public void setOffset(ToolPosition position) {
            this.offset = position;
        }

        @Override
        public String getDisplayName() {
            // Returns the requested name, which can differ from the unique name the real TCP gets
            // later.
            return suggestedName;
        }

        @Override
        public TCPCallback getFinalizeCallback() {
            return this.callback;
        }

        @Override
        public void setFinalizeCallback(TCPCallback callback) {
            this.callback = callback;
        }
        
        @Override
        public ContributorInfo getContributorInfo() {
            return contributorInfo;
        }
    }
}
