// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.naming;

public interface NamedEntityObserver<T> { void nameChanged(T entity, String oldName, String newName); }
