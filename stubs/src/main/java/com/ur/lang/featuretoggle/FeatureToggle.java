// Stands in for the host GUI.
package com.ur.lang.featuretoggle;

public class FeatureToggle { public static boolean isInactive(String name) { return false; } }
