// Stands in for the host GUI.
package com.ur.swing.card;

import com.ur.swing.FlipManager;

public interface SetFlipManager { void setFlipManager(FlipManager f); }
