// Stands in for the robot controller.
package com.ur.polyscope.host;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.view.constants.dev.RobotMode;

import javax.inject.Singleton;
import javax.vecmath.Vector3d;

/**
 * The simulated robot: mode, program running, TCP offset, payload and centre of gravity, flange
 * pose. Scripts sent to it are printed to standard output and applied to this state.
 */
@Singleton
public class SimulatedRobot implements ControllerInterface {
  private static SimulatedRobot instance = new SimulatedRobot();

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

  /** A new robot, powered on, for a new start of the host. */
  static void reset() {
    instance = new SimulatedRobot();
  }

  @Override
  public void runScript(String script) {
    System.out.println(script);
  }

  public synchronized RobotMode getMode() { return mode; }
  public synchronized boolean isProgramRunning() { return programRunning; }
  public synchronized Pose6d getTcpOffset() { return new Pose6d(tcpOffset.toArray()); }
  public synchronized double getPayloadMass() { return payloadMass; }
  public synchronized Vector3d getPayloadCog() { return new Vector3d(payloadCog); }
  public synchronized Pose6d getFlangePose() { return new Pose6d(flangePose.toArray()); }
}
