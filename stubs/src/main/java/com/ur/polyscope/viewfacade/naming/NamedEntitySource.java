// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.naming;

import java.util.Collection;

public interface NamedEntitySource { Collection<? extends NamedEntity> getNamedEntities(); }
