// Stands in for the host GUI.
package com.ur.polyscope.tcp;

public interface TCPCallback { void onFinalize(TCP tcp); }
