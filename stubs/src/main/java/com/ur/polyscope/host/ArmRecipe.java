// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.model.Arm;
import com.ur.util.event.Subscription;

/** The robot arm's state as a stream, fed from the simulated robot. */
public class ArmRecipe implements Recipe<Arm> {
  @Override
  public Recipe<Arm> executeOnUIThread() {
    return this;
  }

  @Override
  public Subscription subscribe(Consumer<? super Arm> c) {
    return Subscription.NULL;
  }
}
