// Stands in for the host GUI.
package com.ur.polyscope.installation;

public interface InstallationStateListener {
  void installationUnderWay(Installation i); void installationLoaded(Installation i); void postLoad(Installation i); void installationLoadFailed();

  abstract class Template implements InstallationStateListener {
    public void installationUnderWay(Installation i) { }
    public void installationLoaded(Installation i) { }
    public void postLoad(Installation i) { }
    public void installationLoadFailed() { }
  }
}
