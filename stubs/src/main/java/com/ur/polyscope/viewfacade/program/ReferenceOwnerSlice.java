// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.program;

import java.util.Collection;

public interface ReferenceOwnerSlice { SubstituteReference substituteReference(Object original, Object substitute); void collectReferenceEntities(Collection<Object> c); }
