// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.viewfacade.visualizer.Pose6dTransformUtils;
import com.ur.util.event.Subscription;

import javax.swing.Timer;

/**
 * The robot arm's state as a stream, fed from the simulated robot: a subscriber gets the arm now
 * and then every 200 ms, always on the UI thread, until its subscription is disposed.
 */
public class ArmRecipe implements Recipe<Arm> {
  @Override
  public Recipe<Arm> executeOnUIThread() {
    return this;
  }

  @Override
  public Subscription subscribe(Consumer<? super Arm> c) {
    Timer timer = new Timer(200, e -> c.accept(arm(SimulatedRobot.get())));
    timer.setInitialDelay(0);
    timer.start();
    return timer::stop;
  }

  /** The arm as the robot is now: its TCP offset, and the tool pose it gives at the flange pose. */
  static Arm arm(SimulatedRobot robot) {
    Pose6d offset = robot.getTcpOffset();
    Pose6d tool = Pose6dTransformUtils.getPoseWithModifiedOffset(robot.getFlangePose(), new Pose6d(), offset);
    Arm.CartesianInfo info = new Arm.CartesianInfo() {
      @Override
      public Pose6d getTool() {
        return tool;
      }

      @Override
      public Pose6d getTcpOffset() {
        return offset;
      }
    };
    return new Arm() {
      @Override
      public JointPositionVector getActualJointsPosition() {
        return new JointPositionVector();
      }

      @Override
      public Tool getTool() {
        return () -> info;
      }
    };
  }
}
