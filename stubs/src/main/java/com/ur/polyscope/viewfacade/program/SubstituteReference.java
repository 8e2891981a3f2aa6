// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.program;

/** A slice's answer to a substitution: itself unchanged, or its replacement. */
public class SubstituteReference {
  private final Object result;
  private final boolean substituted;

  private SubstituteReference(Object result, boolean substituted) {
    this.result = result;
    this.substituted = substituted;
  }

  public static SubstituteReference requestSubstitution(Object replacement) {
    return new SubstituteReference(replacement, true);
  }

  public static SubstituteReference doNotSubstitute(Object self) {
    return new SubstituteReference(self, false);
  }

  public boolean isSubstituted() {
    return substituted;
  }

  /** The replacement, or the slice itself. */
  public Object getResult() {
    return result;
  }
}
