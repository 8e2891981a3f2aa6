// Stands in for the host GUI.
package com.ur.polyscope.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import java.util.Collection;

public interface TCPService {
  boolean isValid(ToolPosition p); TCP createTCP(String name, ToolPosition p);
  TCP createTCP(String name, ToolPosition p, ContributorInfo ci); TCPRef getTCPRef(String name);
  Collection<TCPRef> getTCPs(); TCPRef getTCPByName(String name); TCPRef getTCPByContributionInfo(ContributorInfo ci);
  TCP getDelayedTCPByContributionInfo(ContributorInfo ci); Collection<TCPRef> getContributedTCPsByOwnerId(String id);
  boolean deregisterTCP(TCP t); boolean removeDelayedTCP(TCP t); boolean isTCPRemoveAndUpdateAllowed(); void setTCPRemoveAndUpdateAllowed(boolean b);
}
