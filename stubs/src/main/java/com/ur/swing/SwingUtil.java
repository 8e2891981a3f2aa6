// Stands in for the host GUI.
package com.ur.swing;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/** Runs code on the Swing thread. */
public class SwingUtil {
  /** Runs r on the Swing thread and waits; on the Swing thread it runs at once. */
  public static void invokeAndWait(Runnable r) {
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    } catch (InvocationTargetException e) {
      throw new IllegalStateException(e.getCause());
    }
  }

  public static void invokeLater(Runnable r) {
    SwingUtilities.invokeLater(r);
  }
}
