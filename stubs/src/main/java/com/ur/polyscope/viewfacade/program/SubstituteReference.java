// Stands in for the host GUI.
package com.ur.polyscope.viewfacade.program;

public class SubstituteReference {
  public static SubstituteReference requestSubstitution(Object replacement) { return null; }
  public static SubstituteReference doNotSubstitute(Object self) { return null; }
}
