// Stands in for the host GUI.
package com.ur.polyscope.installation.domain;

import com.ur.polyscope.installation.Installation;

public interface UnderwayInstallationProvider { Installation getUnderwayInstallation(); }
