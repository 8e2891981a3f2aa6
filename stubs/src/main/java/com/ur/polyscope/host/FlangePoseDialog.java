// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the user for a robot flange pose: a modal dialog with x, y, z in mm and rx, ry, rz in rad,
 * starting from the given pose (or the simulated robot's flange pose). OK moves the simulated
 * robot's flange there and hands the pose on; Cancel hands nothing on. Without a display the
 * dialog cannot be shown: the pose it starts from is taken as accepted, as OK on an unchanged
 * dialog would.
 */
public class FlangePoseDialog implements PositionRequester, MoveRequester {
  private static final String[] LABELS = {"X (mm)", "Y (mm)", "Z (mm)", "RX (rad)", "RY (rad)", "RZ (rad)"};

  @Override
  public void requestPose(String title, Pose6d initial, Consumer<Pose6d> onPose) {
    Pose6d pose = initial != null ? initial : SimulatedRobot.get().getFlangePose();
    if (!GraphicsEnvironment.isHeadless()) {
      String[] texts = format(pose);
      JTextField[] fields = new JTextField[6];
      JPanel form = new JPanel(new GridLayout(6, 2, 6, 4));
      for (int i = 0; i < 6; i++) {
        fields[i] = new JTextField(texts[i], 10);
        form.add(new JLabel(LABELS[i]));
        form.add(fields[i]);
      }
      pose = null;
      while (pose == null) {
        int answer = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
            form, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) {
          return;
        }
        for (int i = 0; i < 6; i++) {
          texts[i] = fields[i].getText();
        }
        pose = parse(texts);
        if (pose == null) {
          JOptionPane.showMessageDialog(form, "Each value must be a number.", title, JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    SimulatedRobot.get().setFlangePose(pose);
    onPose.accept(pose);
  }

  /** The pose's values as the dialog shows them: x, y, z in mm, rx, ry, rz in rad. */
  static String[] format(Pose6d pose) {
    double[] a = pose.toArray();
    String[] texts = new String[6];
    for (int i = 0; i < 6; i++) {
      texts[i] = String.format(Locale.ROOT, i < 3 ? "%.2f" : "%.5f", i < 3 ? a[i] * 1000 : a[i]);
    }
    return texts;
  }

  /** The pose six texts give (x, y, z in mm, rx, ry, rz in rad), in m and rad; null if one is not a number. */
  static Pose6d parse(String... texts) {
    double[] a = new double[6];
    try {
      for (int i = 0; i < 6; i++) {
        a[i] = Double.parseDouble(texts[i].trim().replace(',', '.'));
        if (!Double.isFinite(a[i])) {
          return null;
        }
        a[i] = i < 3 ? a[i] / 1000 : a[i];
      }
    } catch (NumberFormatException e) {
      return null;
    }
    return new Pose6d(a);
  }
}
