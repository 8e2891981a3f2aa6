// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.tcp.TCPContributorInfoPersister;

/**
 * Writes a contributed TCP's ContributorInfo as a child node holding owner id, id and owner display
 * name; reads it back from that node, on which the reader stands.
 */
public class ContributorInfoPersister implements TCPContributorInfoPersister {
  private static final String OWNER_ID = "ownerId";
  private static final String ID = "id";
  private static final String OWNER_DISPLAY_NAME = "ownerDisplayName";

  @Override
  public void write(PersistWriter w, ContributorInfo ci) {
    w.startNode("ContributorInfo");
    w.addAttribute(OWNER_ID, ci.getOwnerId());
    w.addAttribute(ID, ci.getId());
    w.addAttribute(OWNER_DISPLAY_NAME, ci.getOwnerDisplayName());
    w.endNode();
  }

  @Override
  public ContributorInfo read(PersistReader r) {
    return ContributorInfo.of(r.getStringAttribute(OWNER_ID), r.getStringAttribute(ID), r.getStringAttribute(OWNER_DISPLAY_NAME));
  }
}
