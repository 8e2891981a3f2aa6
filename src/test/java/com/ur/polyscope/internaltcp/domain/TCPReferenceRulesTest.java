/*
 * Checks how TCP references follow their TCPs: a reference handed to an owner stays held while the
 * owner object is reachable, and clearing the program's references does not drop it. A held
 * reference follows renames across save and load. The reference made by TCPRefProvider resolves to
 * the first TCP, gives null once that TCP is removed, and resolves again when a TCP of that name
 * returns. Each test starts a fresh g5 host and reads TCP settings from its installation.
 */
package com.ur.polyscope.internaltcp.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.GuiceBuilder;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.InstallationManager;
import com.ur.polyscope.host.ProgramReferenceService;
import com.ur.polyscope.host.ProgramScreen;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPNamingStrategy;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.tcp.owner.TCPReferenceOwnerManager;
import com.ur.polyscope.viewfacade.naming.NamingService;

import java.io.File;
import java.lang.ref.Reference;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TCPReferenceRulesTest {
    private GuiceBuilder builder;
    private TCPSettings settings;

    @BeforeEach
    void start() throws Exception {
        // The generation property is read by Host.start, so it has to be set first for the host to
        // be built as g5.
        System.setProperty("polyscope.generation", "g5");
        builder = Host.start();
        settings = builder.get(InstallationManager.class).getComponent(TCPSettings.class);
    }

    @Test
    void aPermanentOwnerHoldsItsTcpUntilItIsGoneAndRemoveInvalidReferencesRuns() throws Exception {
        TCPReferenceOwnerManager owners = builder.get(TCPReferenceOwnerManager.class);
        Object kept = new Object();
        TCPRef keptRef = owners.getReference(kept, "TCP_1");
        Object dropped = new Object();
        owners.getReference(dropped, "Dropped");
        // This first sweep runs while the owner of "Dropped" is still reachable, so the reference
        // must survive it.
        owners.removeInvalidReferences();
        assertTrue(owners.isHeld("Dropped"));
        dropped = null;
        // A single System.gc call does not promise a collection, so the loop collects and sweeps
        // up to 50 times and stops as soon as "Dropped" is no longer held.
        for (int i = 0; i < 50 && owners.isHeld("Dropped"); i++) {
            System.gc();
            owners.removeInvalidReferences();
        }
        assertFalse(owners.isHeld("Dropped"));
        assertTrue(owners.isHeld("TCP_1"));

        // A new program keeps only the references of owners that live.
        owners.clear();
        assertTrue(owners.isHeld("TCP_1"));
        // After clear, the reference kept by a live owner still resolves to the same TCP_1 object
        // held in the settings.
        assertSame(settings.getTCPByName("TCP_1"), keptRef.dereferenceInUnderwayInstallation());
        // The fence keeps `kept` reachable up to this point, so the collection loop above cannot
        // release TCP_1's owner along with "Dropped".
        Reference.reachabilityFence(kept);
    }

    /**
     * A live host part's reference keeps the TCP's current name and resolves to it across renames
     * and installation opens, each of which clears the program's references.
     */
    @Test
    void aPermanentOwnersReferenceFollowsRenamesAcrossOpens(@TempDir Path dir) throws Exception {
        InstallationManager installations = builder.get(InstallationManager.class);
        builder.get(ProgramScreen.class);
        TCPNamingStrategy naming = new TCPNamingStrategy(builder.get(NamingService.class));
        File file = dir.resolve("installation.xml").toFile();
        // The test itself is the live host part.
        TCPRef ref = builder.get(TCPReferenceOwnerManager.class).getReference(this, "TCP_1");
        String name = "TCP_1";
        // Each round renames the TCP, checks the reference, then saves and reloads, so the next
        // rename acts on the TCP from the reloaded installation.
        for (String newName : new String[] {"Held", "Held2", "Held3"}) {
            // The TCP is looked up through the installation manager in every round because the
            // loop runs across loads.
            naming.setName(installations.getComponent(TCPSettings.class).getTCPByName(name), newName);
            name = newName;
            assertEquals(name, ref.getKey());
            assertSame(installations.getComponent(TCPSettings.class).getTCPByName(name), ref.dereferenceInUnderwayInstallation());
            installations.save(file);
            assertTrue(installations.load(file));
        }
    }

    @Test
    void theRefProviderGivesTheFirstTcpAndAReferenceSeesRemovalAndReturn() {
        TCP tcp1 = settings.getTCPByName("TCP_1");
        // A second TCP is added so that the provider's choice matters: it must still pick TCP_1.
        settings.addNewTCP(new Pose6d());
        // Nothing binds the provider; it is made here on the installation's settings.
        ProgramReferenceService references = builder.get(ProgramReferenceService.class);
        TCPReference reference = (TCPReference) new TCPRefProvider(settings, references).get();
        assertEquals("TCP_1", reference.getKey());
        assertSame(tcp1, reference.dereference());

        settings.removeTCP(tcp1);
        // With no TCP left under the key, dereference gives null instead of the removed TCP.
        assertNull(reference.dereference());
        // A new TCP with the old name makes the same reference resolve again, and the reference
        // service hands back that same reference object for it.
        TCP again = settings.addNewTCP("TCP_1", new Pose6d());
        assertSame(again, reference.dereference());
        assertSame(reference, references.getReferenceTo(TCPReference.class, again));
    }
}
