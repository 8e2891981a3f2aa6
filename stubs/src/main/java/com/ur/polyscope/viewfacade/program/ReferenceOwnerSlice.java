// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.program;

import java.util.Collection;

/** A slice of a program node that holds references to installation entities. */
public interface ReferenceOwnerSlice {
  /** Replaces the reference original by substitute, or keeps the slice as it is. */
  SubstituteReference substituteReference(Object original, Object substitute);

  /** Adds the references the slice holds. */
  void collectReferenceEntities(Collection<Object> c);
}
