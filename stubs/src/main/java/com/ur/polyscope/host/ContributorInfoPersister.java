// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;

/** Writes and reads a contributed TCP's ContributorInfo child node. */
public class ContributorInfoPersister implements TCPContributorInfoPersister {
  @Override
  public void write(PersistWriter w, ContributorInfo ci) {
  }

  @Override
  public ContributorInfo read(PersistReader r) {
    return null;
  }
}
