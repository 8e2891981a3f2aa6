// Stands in for the host GUI.
package com.ur.polyscope.installation.urcap.contributor;

public interface ContributorInfo { String getOwnerId(); String getId(); String getOwnerDisplayName(); }
