// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.injection.GuiceBuilder;
import com.ur.view.constants.dev.RobotMode;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** The Robot menu: power the simulated robot on and off, and run or stop its program. */
public final class RobotMenu {
  private RobotMenu() {
  }

  public static JMenu create(GuiceBuilder builder) {
    SimulatedRobot robot = builder.get(SimulatedRobot.class);
    JMenu menu = new JMenu("Robot");
    JCheckBoxMenuItem power = new JCheckBoxMenuItem("Powered on");
    JCheckBoxMenuItem program = new JCheckBoxMenuItem("Program running");
    power.addActionListener(e -> robot.setPoweredOn(power.isSelected()));
    program.addActionListener(e -> robot.setProgramRunning(program.isSelected()));
    // The items follow the robot, which a script (pause program) or power off also changes.
    menu.addMenuListener(new MenuListener() {
      @Override
      public void menuSelected(MenuEvent e) {
        power.setSelected(robot.getMode() == RobotMode.RUNNING);
        program.setSelected(robot.isProgramRunning());
      }

      @Override
      public void menuDeselected(MenuEvent e) {
      }

      @Override
      public void menuCanceled(MenuEvent e) {
      }
    });
    menu.add(power);
    menu.add(program);
    return menu;
  }
}
