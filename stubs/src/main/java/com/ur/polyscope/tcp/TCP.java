// Stands in for the host GUI.
package com.ur.polyscope.tcp;

import com.ur.polyscope.valueobjects.value.ToolPosition;

public interface TCP { ToolPosition getOffsetPose(); void setOffset(ToolPosition p); String getDisplayName(); }
