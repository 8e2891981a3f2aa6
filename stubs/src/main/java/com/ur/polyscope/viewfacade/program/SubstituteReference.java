// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.program;

/** A slice's answer to a substitution: itself unchanged, or its replacement. */
public class SubstituteReference {
  private SubstituteReference() {
  }

  public static SubstituteReference requestSubstitution(Object replacement) {
    return new SubstituteReference();
  }

  public static SubstituteReference doNotSubstitute(Object self) {
    return new SubstituteReference();
  }
}
