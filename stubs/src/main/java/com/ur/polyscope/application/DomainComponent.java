// Stands in for the host GUI.
package com.ur.polyscope.application;

import com.ur.polyscope.scriptwriter.ScriptWriter;

public interface DomainComponent { boolean isEnabled(); boolean isDefined(); void writeScript(ScriptWriter w); String asValue(); }
