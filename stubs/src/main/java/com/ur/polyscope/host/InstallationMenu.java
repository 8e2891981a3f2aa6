// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.injection.GuiceBuilder;
import com.ur.swing.CardPanel;
import com.ur.swing.StackFlipManager;

import java.awt.Component;
import java.awt.Container;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/** The File menu: new, open and save installation, the file chosen with a file chooser. */
public final class InstallationMenu {
  private InstallationMenu() {
  }

  public static JMenu create(GuiceBuilder builder, JFrame frame) {
    InstallationManager installations = builder.get(InstallationManager.class);
    JFileChooser chooser = new JFileChooser();
    chooser.setFileFilter(new FileNameExtensionFilter("Installation (*.installation)", "installation"));
    JMenu menu = new JMenu("File");
    menu.add("New installation").addActionListener(e -> {
      installations.newInstallation();
      showAnew(frame.getContentPane());
    });
    menu.add("Open installation...").addActionListener(e -> {
      if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION && !installations.load(chooser.getSelectedFile())) {
        JOptionPane.showMessageDialog(frame, "Cannot open " + chooser.getSelectedFile(), "Open installation", JOptionPane.ERROR_MESSAGE);
      }
      // The screen is shown anew after every Open choice, even when the dialog was cancelled or
      // the load failed.
      showAnew(frame.getContentPane());
    });
    menu.add("Save installation...").addActionListener(e -> {
      if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
        File file = chooser.getSelectedFile();
        // Only a name with no dot gets the extension: "robot" becomes "robot.installation", while
        // "robot.bak" is saved as is.
        if (!file.getName().contains(".")) {
          file = new File(file.getPath() + ".installation");
        }
        try {
          installations.save(file);
        } catch (IOException ex) {
          JOptionPane.showMessageDialog(frame, "Cannot save " + file + ": " + ex.getMessage(), "Save installation", JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    return menu;
  }

  /** Shows each flip manager's current screen anew on the installation now current, as leaving and entering it would. */
  private static void showAnew(Container container) {
    for (Component component : container.getComponents()) {
      if (component instanceof StackFlipManager && ((StackFlipManager) component).getCurrent() != null) {
        CardPanel card = ((StackFlipManager) component).getCurrent();
        card.exit();
        card.enter(null);
      } else if (component instanceof Container) {
        showAnew((Container) component);
      }
    }
  }
}
