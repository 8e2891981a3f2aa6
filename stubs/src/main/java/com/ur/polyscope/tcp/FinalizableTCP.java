// Stands in for the host GUI.
package com.ur.polyscope.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;

public interface FinalizableTCP { TCPCallback getFinalizeCallback(); void setFinalizeCallback(TCPCallback c); ContributorInfo getContributorInfo(); }
