// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.injection.GuiceBinder;
import com.ur.injection.GuiceBuilder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.internaltcp.impl.Activator;
import com.ur.util.event.EventNotificationService;

import java.nio.file.Files;
import java.util.Map;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

/**
 * The host's start of the plug-in, headless: an embedded OSGi framework hands the bundle's
 * Activator its BundleContext, the ServicesBinder it registers binds beside the host's own
 * bindings, the injector is built, the plug-in loads, and a new installation is made.
 */
public final class Host {
  private Host() {
  }

  /** Starts the plug-in for the generation of the system property polyscope.generation. */
  public static GuiceBuilder start() throws Exception {
    // A new host: an empty event bus and a new robot.
    EventNotificationService.clear();
    SimulatedRobot.reset();
    Framework framework = new FrameworkFactory().newFramework(Map.of(
        Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString(),
        Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
    framework.start();
    BundleContext context = framework.getBundleContext();
    new Activator().start(context);
    ServiceReference<ServicesBinder> reference = context.getServiceReference(ServicesBinder.class);
    ServicesBinder servicesBinder = context.getService(reference);

    GuiceBinder binder = new GuiceBinder();
    servicesBinder.bind(binder);
    GuiceBuilder builder = binder.build(new HostModule());
    servicesBinder.load(builder);
    builder.get(InstallationManager.class).newInstallation();
    return builder;
  }
}
