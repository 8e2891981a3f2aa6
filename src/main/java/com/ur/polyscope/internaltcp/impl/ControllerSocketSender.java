package com.ur.polyscope.internaltcp.impl;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.ControllerInterface;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.vecmath.Vector3d;

/**
 * Script text for the controller, and the payload sends. Static: the controller interface is
 * filled through requestStaticBinding in ServiceBinderImpl.
 */
public class ControllerSocketSender {
    private static ControllerInterface controllerInterface;

    @Inject
    public static void setControllerInterface(ControllerInterface controllerInterface) {
        ControllerSocketSender.controllerInterface = controllerInterface;
    }

    /**
     * Switches the sends to the robot to blocking: each returns once the controller has taken its
     * script. Every send here already waits for runScript, so there is nothing left to switch.
     */
    public static void setRealRobotBlocking() {
    }

    /** The boolean as controller script spells it: True or False. */
    public static String toControllerBoolean(boolean b) {
        return b ? "True" : "False";
    }

    /** Sets the payload mass in kg; the controller keeps its own centre of gravity rule. */
    public static void sendSetToolPayload(double mass) {
        sendSetToolPayload("set_payload(" + plain(mass) + ")");
    }

    /** Sets the payload mass in kg and its centre of gravity in metres. */
    public static void sendSetToolPayload(double mass, Vector3d cog) {
        sendSetToolPayload("set_payload(" + plain(mass) + ", [" + plain(cog.x) + ", " + plain(cog.y) + ", " + plain(cog.z) + "])");
    }

    /** Sends the line as a secondary program, so it runs beside a running program. */
    private static void sendSetToolPayload(String line) {
        controllerInterface.runScript(
                "sec setToolPayload():\n"
                + "  " + line + "\n"
                + "end\n");
    }

    /** A number as script reads it, without an exponent: 0.0001 rather than 1.0E-4. */
    private static String plain(double d) {
        return BigDecimal.valueOf(d).toPlainString();
    }

    /** The one script line that sets the TCP, e.g. "set_tcp(p[0.0, 0.0, 0.1, 0.0, 0.0, 0.0])". */
    public static String set_TCP_transform(Pose6d pose) {
        return "set_tcp(" + pose + ")";
    }
}
