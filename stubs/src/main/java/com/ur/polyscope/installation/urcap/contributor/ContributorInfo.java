// Stands in for the host GUI.
package com.ur.polyscope.installation.urcap.contributor;

/** Who contributed a thing to the installation: the owning plug-in and the thing's id within it. */
public interface ContributorInfo {
  String getOwnerId();

  String getId();

  String getOwnerDisplayName();

  /** A plain ContributorInfo, as the host reads one from file. */
  static ContributorInfo of(String ownerId, String id, String ownerDisplayName) {
    return new Plain(ownerId, id, ownerDisplayName);
  }

  /** Value of the three names. */
  record Plain(String ownerId, String id, String ownerDisplayName) implements ContributorInfo {
    @Override
    public String getOwnerId() {
      return ownerId;
    }

    @Override
    public String getId() {
      return id;
    }

    @Override
    public String getOwnerDisplayName() {
      return ownerDisplayName;
    }
  }
}
