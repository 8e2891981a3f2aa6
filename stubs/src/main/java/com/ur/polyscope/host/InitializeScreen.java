// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.platform.api.AbstractGenerationBundleActivator;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.StackFlipManager;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.card.SetFlipManager;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.FooterExtension;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The initialize screen: the plug-in's footer (G5: the FooterExtensions of "InitializeRobot") or
 * views (G3: the ViewComponents "g3-initialize-robot-payload" and
 * "g3-initialize-robot-configure-tcp") for the robot's active payload and TCP. Its parts are
 * entered while the screen shows and exited when it is left.
 */
public final class InitializeScreen {
  private InitializeScreen() {
  }

  public static JComponent create(GuiceBuilder builder, StackFlipManager flipManager) {
    JPanel parts = new JPanel();
    parts.setLayout(new BoxLayout(parts, BoxLayout.Y_AXIS));
    List<Object> cards = new ArrayList<>();
    JPanel screen = new JPanel(new BorderLayout());
    if (AbstractGenerationBundleActivator.getGeneration() == GenerationService.Generation.G5) {
      for (FooterExtension footer : builder.getExtensions(FooterExtension.class)) {
        Extension place = footer.getClass().getAnnotation(Extension.class);
        if (place != null && place.value().equals("InitializeRobot")) {
          parts.add(footer.createFooter());
          cards.add(footer);
        }
      }
      screen.add(parts, BorderLayout.SOUTH);
    } else {
      FlipManager fromHere = new ShowAndReturn(flipManager, screen);
      for (String key : new String[] {"g3-initialize-robot-payload", "g3-initialize-robot-configure-tcp"}) {
        ViewComponent view = builder.get(ViewComponent.class, key);
        if (view instanceof SetFlipManager) {
          ((SetFlipManager) view).setFlipManager(fromHere);
        }
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(view.asComponent());
        parts.add(row);
        cards.add(view);
      }
      screen.add(parts, BorderLayout.NORTH);
    }
    screen.addHierarchyListener(e -> {
      if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
        for (Object card : cards) {
          if (card instanceof EnterExitCard && screen.isShowing()) {
            ((EnterExitCard) card).enter(null);
          } else if (card instanceof EnterExitCard) {
            ((EnterExitCard) card).exit();
          }
        }
      }
    });
    return screen;
  }

  /**
   * The window's flip manager as seen from the initialize screen: a screen opened from here is
   * brought to the front, and going back from it returns to the initialize screen.
   */
  private static final class ShowAndReturn implements FlipManager {
    private final StackFlipManager flipManager;
    private final JComponent screen;

    ShowAndReturn(StackFlipManager flipManager, JComponent screen) {
      this.flipManager = flipManager;
      this.screen = screen;
    }

    @Override
    public void switchTo(Class<? extends CardPanel> card, Object arg, boolean stack) {
      CardPanel before = flipManager.getCurrent();
      flipManager.switchTo(card, arg, stack);
      CardPanel opened = flipManager.getCurrent();
      select(flipManager);
      opened.addComponentListener(new ComponentAdapter() {
        @Override
        public void componentHidden(ComponentEvent e) {
          if (flipManager.getCurrent() == opened) {
            return; // hidden while it was being added
          }
          opened.removeComponentListener(this);
          if (flipManager.getCurrent() == before) {
            select(screen);
          }
        }
      });
    }

    @Override
    public void back() {
      flipManager.back();
    }

    /** Selects the window's tab that holds c. */
    private static void select(JComponent c) {
      JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, c);
      for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
        if (SwingUtilities.isDescendingFrom(c, tabs.getComponentAt(i))) {
          tabs.setSelectedIndex(i);
        }
      }
    }
  }
}
