// Stands in for the robot controller.
package com.ur.polyscope.host;

import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.RobotMode;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Singleton;
import javax.vecmath.Vector3d;

/**
 * The simulated robot: mode, program running, TCP offset, payload and centre of gravity, flange
 * pose. Scripts sent to it are printed to standard output and applied to this state; each change
 * is told to the RobotStateListeners, and from the host's start on the state is told to them five
 * times a second too, as a controller's state stream does.
 */
@Singleton
public class SimulatedRobot implements ControllerInterface {
  private static final Pattern SET_TCP = Pattern.compile("set_tcp\\(\\s*p\\[([^\\]]*)\\]\\s*\\)");
  private static final Pattern SET_PAYLOAD = Pattern.compile("set_payload\\(\\s*([^,()]+?)\\s*(?:,\\s*(.*?))?\\)\\s*$");
  private static final Pattern VECTOR = Pattern.compile("p?\\[([^\\]]*)\\]");
  private static final long STREAM_PERIOD_MS = 200;
  private static SimulatedRobot instance = new SimulatedRobot();
  private static boolean streaming;

  private RobotMode mode = RobotMode.RUNNING;
  private boolean programRunning;
  private final Pose6d tcpOffset = new Pose6d();
  private double payloadMass;
  private final Vector3d payloadCog = new Vector3d();
  private final Pose6d flangePose = new Pose6d(new double[] {0.0, -0.4, 0.5, 0.0, Math.PI, 0.0});

  /** The one simulated robot, which the injector hands out too. */
  public static SimulatedRobot get() {
    return instance;
  }

  /**
   * A new robot, powered on, for a new start of the host. The first start begins the state
   * stream, on a daemon thread that ends with the JVM.
   */
  static synchronized void reset() {
    instance = new SimulatedRobot();
    if (!streaming) {
      streaming = true;
      Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "robot state stream");
        thread.setDaemon(true);
        return thread;
      }).scheduleAtFixedRate(SimulatedRobot::publishState, STREAM_PERIOD_MS, STREAM_PERIOD_MS, TimeUnit.MILLISECONDS);
    }
  }

  /** One state of the stream; a failing listener does not end the stream. */
  private static void publishState() {
    try {
      notifyListeners();
    } catch (RuntimeException e) {
      Log.error("A robot state listener failed", e);
    }
  }

  /**
   * Prints the script and applies its lines: set_tcp(p[..]), set_payload(m) (centre of gravity
   * at the TCP), set_payload(m, [cx, cy, cz]) or (m, p[..]) and pause program.
   */
  @Override
  public void runScript(String script) {
    System.out.print(script.endsWith("\n") ? script : script + "\n");
    boolean changed = false;
    synchronized (this) {
      for (String line : script.split("\n")) {
        line = line.trim();
        Matcher tcp = SET_TCP.matcher(line);
        Matcher payload = SET_PAYLOAD.matcher(line);
        if (tcp.find()) {
          tcpOffset.set(new Pose6d(numbers(tcp.group(1))));
          changed = true;
        } else if (payload.find() && payload.group(1).matches("[-+0-9.eE]+")) {
          payloadMass = Double.parseDouble(payload.group(1));
          Matcher cog = VECTOR.matcher(payload.group(2) == null ? "" : payload.group(2));
          if (cog.find()) {
            double[] c = numbers(cog.group(1));
            payloadCog.set(c[0], c[1], c[2]);
          } else if (payload.group(2) == null) {
            payloadCog.set(tcpOffset.getPos());
          }
          changed = true;
        } else if (line.equals("pause program")) {
          changed |= programRunning;
          programRunning = false;
        }
      }
    }
    if (changed) {
      notifyListeners();
    }
  }

  private static double[] numbers(String list) {
    String[] parts = list.split(",");
    double[] values = new double[Math.max(parts.length, 6)];
    for (int i = 0; i < parts.length; i++) {
      values[i] = Double.parseDouble(parts[i].trim());
    }
    return values;
  }

  /** Powered on, the robot runs; powered off, it stops its program too. */
  public void setPoweredOn(boolean on) {
    synchronized (this) {
      mode = on ? RobotMode.RUNNING : RobotMode.POWER_OFF;
      programRunning &= on;
    }
    notifyListeners();
  }

  /** A program runs only on a powered robot. */
  public void setProgramRunning(boolean running) {
    synchronized (this) {
      programRunning = running && mode == RobotMode.RUNNING;
    }
    notifyListeners();
  }

  public void setFlangePose(Pose6d pose) {
    synchronized (this) {
      flangePose.set(pose);
    }
    notifyListeners();
  }

  /** Outside the lock, so a listener may read the robot again. */
  private static void notifyListeners() {
    RobotState state = RobotState.getLatestRobotState();
    EventNotificationService.notify(RobotStateListener.class, listener -> listener.updateRobotState(state));
  }

  public synchronized RobotMode getMode() { return mode; }
  public synchronized boolean isProgramRunning() { return programRunning; }
  public synchronized Pose6d getTcpOffset() { return new Pose6d(tcpOffset.toArray()); }
  public synchronized double getPayloadMass() { return payloadMass; }
  public synchronized Vector3d getPayloadCog() { return new Vector3d(payloadCog); }
  public synchronized Pose6d getFlangePose() { return new Pose6d(flangePose.toArray()); }
}
