// Stands in for the host GUI.
package com.ur.polyscope.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

public interface TCPContributorInfoPersister { void write(PersistWriter w, ContributorInfo ci); ContributorInfo read(PersistReader r); }
