/*
 * Talks to the robot controller through one shared HMCInterface: each public method builds a call
 * string, sends it and waits, then reads the binary reply in order with a DataInputStream, which
 * decodes big-endian values. The interface sits in a static field filled by an injected static
 * setter, so it must be set before any call and is shared by every instance. createDataInputStream
 * turns a missing reply into null, and an IOException from a short reply is logged and ends in
 * null or a fallback value.
 */
package com.ur.polyscope.internaltcp.impl;

import com.ur.lang.StringUtils;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.synchroneous.HMCInterface;
import com.ur.polyscope.controllerinterface.synchroneous.HMCResponse;
import com.ur.polyscope.internaltcp.impl.payload.entities.PayloadEstimationResult;
import com.ur.polyscope.internaltcp.impl.tcp.entities.Wrench;
import com.ur.polyscope.internaltcp.impl.tcp.usecases.TCPControllerRPC;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.util.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.inject.Inject;
import javax.vecmath.Vector3d;

public class HMC implements TCPControllerRPC {
    private static HMCInterface hmcInterface;

    @Inject
    public static void setHmcInterface(HMCInterface hmcInterface) {
        HMC.hmcInterface = hmcInterface;
    }

    private HMCResponse sendHMCMessageAndWait(String message) {
        return hmcInterface.sendHMCMessageAndWait(message);
    }

    private HMCResponse sendHMCMessageAndWait(StringBuffer message, int waitTime) {
        return hmcInterface.sendHMCMessageAndWait(message.toString(), waitTime);
    }

    /**
     * Rounds half up to the given number of decimals by scaling: value 1.23456 with precision 2
     * gives scale 100, Math.round(123.456) = 123, result 1.23.
     */
    private static double round(double value, int precision){
        int scale = (int) Math.pow(10, precision);
        return (double) Math.round(value * scale) / scale;
    }

    public Weight getPayloadMass() {
        HMCResponse hmcResponseMessage = sendHMCMessageAndWait("get_payload_mass()");
        if (hmcResponseMessage != null) {
            try {
                // The reply holds one double, the mass in SI units; a null reply or a failed read
                // falls through to the -1.0 result below, a value no real mass takes.
                ByteArrayInputStream stream = new ByteArrayInputStream(hmcResponseMessage.getResponseData());
                DataInputStream dataStream = new DataInputStream(stream);
                return Weight.from(dataStream.readDouble(), Weight.Unit.SI);
            } catch (IOException e) {
                Log.error("Parse error (or similar): " + e);
            }
        }
        return Weight.from(-1.0, Weight.Unit.SI);
    }

    public Wrench getTCPForce(boolean payloadCompensation) {
        // ControllerSocketSender turns the flag into the controller's boolean spelling, so the
        // call reads get_tcp_force(<flag>).
        String message = "get_tcp_force(" + ControllerSocketSender.toControllerBoolean(payloadCompensation) + ")";
        HMCResponse hmcResponseMessage = sendHMCMessageAndWait(message);
        DataInputStream dis = createDataInputStream(hmcResponseMessage);
        if (dis == null) {
            return null;
        }

        try {
            // The reply holds six doubles in order: force x, y, z then torque x, y, z. A reply
            // shorter than 48 bytes throws EOFException, which is an IOException, and the method
            // returns null.
            double[] values = new double[6];
            for (int i = 0; i < values.length; i++) {
                values[i] = dis.readDouble();
            }

            Vector3d forces = new Vector3d(values[0], values[1], values[2]);
            Vector3d torques = new Vector3d(values[3], values[4], values[5]);

            return new Wrench(forces, torques);
        } catch (IOException ex) {
            Log.warning("Error reading forces and torques", ex);
            return null;
        }
    }

    /**
     * Returns null only when the whole response is null, and callers treat that null as no answer.
     */
    private DataInputStream createDataInputStream(HMCResponse response) {
        if (null != response) {
            if (null == response.getResponseData()) {
                Log.error("HMC Message buffer is null!?");
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(response.getResponseData());
            return new DataInputStream(bais);
        } else {
            Log.error("HMC Response Message is null!?");
            return null;
        }
    }

    /**
     * Formats a pose as "p[" plus its array values joined by commas plus "]", the pose syntax used
     * in the estimate_payload call.
     */
    private String createPose(Pose6d pose6d) {
        double[] d = pose6d.toArray();
        return "p[" + StringUtils.joinStringsWith(",", d) + "]";
    }

    /**
     * Flattens a wrench into one bracketed list of six numbers with forces before torques, as
     * [fx,fy,fz,tx,ty,tz].
     */
    private String createArray(Wrench wrench) {
        double[] forces = new double[3];
        double[] torques = new double[3];

        wrench.getForces().get(forces);
        wrench.getTorques().get(torques);

        return "[" + StringUtils.joinStringsWith(",", forces) + "," + StringUtils.joinStringsWith(",", torques) + "]";
    }


    public PayloadEstimationResult estimatePayload(Pose6d[] pose6ds, Wrench[] wrenches) {
        // All pose strings come first in the argument list, then all wrench strings, so the call
        // reads estimate_payload(p[..],p[..],[..],[..]).
        String[] pose6dsString = new String[pose6ds.length];
        for (int i = 0; i < pose6dsString.length; i++) {
            pose6dsString[i] = createPose(pose6ds[i]);
        }

        String[] wrenchesString = new String[wrenches.length];
        for (int i = 0; i < wrenchesString.length; i++) {
            wrenchesString[i] = createArray(wrenches[i]);
        }

        StringBuffer message = new StringBuffer("estimate_payload(" +
                StringUtils.joinStringsWith(",", pose6dsString) + "," +
                StringUtils.joinStringsWith(",", wrenchesString) + ")");

        // Sent with an explicit wait time instead of the default one
        HMCResponse hmcResponseMessage = sendHMCMessageAndWait(message, 200);
        DataInputStream dis = createDataInputStream(hmcResponseMessage);
        if (dis == null) {
            return null;
        }

        try {
            // Reply layout: a boolean validity flag, the mass rounded to 2 decimals, then three
            // centre-of-gravity coordinates rounded to 5 decimals; a short reply returns null.
            boolean valid = dis.readBoolean();
            double payload = round(dis.readDouble(), 2);
            double[] cog = new double[3];
            for (int i = 0; i < cog.length; i++) {
                cog[i] = round(dis.readDouble(), 5);
            }

            return new PayloadEstimationResult(valid, payload, new Vector3d(cog));
        } catch (IOException ex) {
            Log.warning("Error reading forces and torques", ex);
            return null;
        }
    }
}
