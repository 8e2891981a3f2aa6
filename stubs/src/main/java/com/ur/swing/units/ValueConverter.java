// Stands in for the host GUI.
package com.ur.swing.units;

public interface ValueConverter<V, M> { V fromModel(M model); java.text.NumberFormat getFormat(); }
