// Stands in for the host GUI.
package com.ur.swing.validation;

import com.ur.polyscope.valueobjects.Weight;

/** Validates a payload for the host's screens. */
public interface PayloadValidation {
  /** Null when the payload is allowed, otherwise the message that says why it is not. */
  String validate(Weight payload);
}
