/*
 * Callbacks for TCP additions and removals, on top of the inherited name-change notification.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.polyscope.internaltcp.core.TCP;
import com.ur.polyscope.viewfacade.naming.NamedEntityObserver;

public interface TCPObserver extends NamedEntityObserver<TCP> {

    void added(TCP tcp);

    void removed(TCP tcp);
}
