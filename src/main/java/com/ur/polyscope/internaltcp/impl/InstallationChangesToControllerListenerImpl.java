/*
 * Pushes installation TCP changes to the controller. It acts only when the changed TCPSettings
 * object is the one held by the current installation. A running program is paused first, and for a
 * TCP change the selected TCP offset is then sent as a set_tcp script. A payload change only
 * triggers the pause.
 */
package com.ur.polyscope.internaltcp.impl;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.internaltcp.domain.TCPSettings;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.InstallationChangesToControllerListener;

import javax.inject.Inject;

public class InstallationChangesToControllerListenerImpl implements InstallationChangesToControllerListener {
    private ControllerInterface controllerInterface;
    private final InstallationComponentLookup robotInstallationLookupService;

    @Inject
    public InstallationChangesToControllerListenerImpl(ControllerInterface controllerInterface, InstallationComponentLookup robotInstallationLookupService) {
        this.controllerInterface = controllerInterface;
        this.robotInstallationLookupService = robotInstallationLookupService;
    }

    public void tcpSettingsChanged(TCPSettings tcpSettings) {
        if (shouldChangesBeApplied(tcpSettings)) {
            pauseProgramIfRunning();
            sendSetTCPTransform(tcpSettings.getSelectedTCP_Old().getOffset());
        }
    }

    public void toolPayloadChanged(TCPSettings tcpSettings) {
        if (shouldChangesBeApplied(tcpSettings)) {
            pauseProgramIfRunning();
        }
    }

    /**
     * Compares by identity, so settings from another installation or a copy with equal values are
     * ignored, as is any change while no installation is loaded.
     */
    private boolean shouldChangesBeApplied(TCPSettings tcpSettings) {
        return robotInstallationLookupService.hasInstallation() && robotInstallationLookupService.getComponent(TCPSettings.class) == tcpSettings;
    }

    private void pauseProgramIfRunning() {
        // Reads the latest robot state; if no program is running, no script is sent.
        if (RobotState.getLatestRobotState().programRunning) {
            controllerInterface.runScript("pause program\n");
        }
    }


    private void sendSetTCPTransform(Pose6d pose) {
        // Wraps set_tcp in a named secondary program and inserts the pose through its string form.
        String script = "" +
                "sec setTCPTransform():\n" +
                "  set_tcp(" + pose + ")\n" +
                "end\n"
                ;
        controllerInterface.runScript(script);
    }
}
