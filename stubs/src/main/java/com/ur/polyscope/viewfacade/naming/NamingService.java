// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.naming;

public interface NamingService {
  String makeUniqueName(Class<?> type, String base); boolean isNameValid(Class<?> type, String n); boolean isNameUsed(Class<?> type, String n);
  boolean isReservedName(String n); int maxNameLength(Class<?> type); void registerNamedEntity(NamedEntity e); void deregisterNamedEntity(NamedEntity e);
}
