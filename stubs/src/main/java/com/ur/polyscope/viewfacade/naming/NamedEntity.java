// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.naming;

public interface NamedEntity { String getName(); void setName(String n); }
