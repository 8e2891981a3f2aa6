// Stands in for the host GUI.
package com.ur.swing;

import java.util.Map;

public interface CardPanelMappedContribution { Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution(); }
