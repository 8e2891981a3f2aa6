// Stands in for the host GUI.
package com.ur.polyscope.pin.rtde;

public interface RTDESubscriber {}
