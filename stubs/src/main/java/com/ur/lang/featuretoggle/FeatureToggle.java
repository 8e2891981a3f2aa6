// Stands in for the host GUI.
package com.ur.lang.featuretoggle;

/** Feature toggles: a toggle is active when the system property "feature.NAME" is "true". */
public class FeatureToggle {
  public static boolean isInactive(String name) {
    return !Boolean.getBoolean("feature." + name);
  }
}
