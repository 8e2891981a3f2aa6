// Stands in for the host GUI.
package com.ur.reference;

import java.util.Collection;

/** Something that holds references, such as a program node or a part of the host. */
public interface ReferenceOwner {
  /** The reference handling strategy hands the owner the references it now holds. */
  void setOwnedReferences(Collection<? extends NameReference<?>> references);
}
