/*
 * Starts the bundle by running the base generation activator's start first, then registers a
 * ServiceBinderImpl as the bundle's ServicesBinder service; stop does nothing.
 */
package com.ur.polyscope.internaltcp.impl;

import com.ur.injection.ServicesBinder;
import com.ur.polyscope.platform.api.AbstractGenerationBundleActivator;

import org.osgi.framework.BundleContext;

public class Activator extends AbstractGenerationBundleActivator {
    public void start(BundleContext bundleContext) {
        super.start(bundleContext);
        bundleContext.registerService(ServicesBinder.class, new ServiceBinderImpl(), null);
    }

    public void stop(BundleContext bundleContext) throws Exception {
    }
}
