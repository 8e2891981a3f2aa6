/*
 * References a TCP by name, and the constructor's key is resolved again on each dereference. The
 * lookup goes either through InstallationComponentLookup for the current installation or through
 * the underway installation, and in both cases calls TCPSettings.getTCPByName.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.reference.NameReference;

import javax.inject.Inject;

public class TCPReference extends NameReference<TCP> implements TCPRef {

    /**
     * Transient, so default Java serialization skips it, unlike the underway provider field.
     */
    private final transient InstallationComponentLookup installationLookup;

    private final UnderwayInstallationProvider underwayInstallationProvider;

    @Inject
    public TCPReference(String referencedName, InstallationComponentLookup installationLookup, UnderwayInstallationProvider underwayInstallationProvider) {
        super(referencedName);
        this.installationLookup = installationLookup;
        this.underwayInstallationProvider = underwayInstallationProvider;
    }

    @Override
    public TCP dereference() {
        return installationLookup.getComponent(TCPSettings.class).getTCPByName(getKey());
    }

    @Override
    public TCP dereferenceInUnderwayInstallation() {
        return underwayInstallationProvider.getUnderwayInstallation().getComponent(TCPSettings.class).getTCPByName(getKey());
    }

    /**
     * Shared empty-name reference whose overrides return null without touching the null
     * collaborators passed to its constructor.
     */
    public static final TCPReference NULL = new TCPReference("", null, null) {
        @Override
        public TCP dereference() {
            return null;
        }

        @Override
        public TCP dereferenceInUnderwayInstallation() {
            return null;
        }
    };
}
