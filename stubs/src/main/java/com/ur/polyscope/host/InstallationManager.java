// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.google.inject.Injector;
import com.ur.injection.GuiceBuilder;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationModifier;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.domain.UnderWayInstallation;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.util.Optional;
import com.ur.util.event.EventNotificationService;

import com.ur.polyscope.scriptwriter.ScriptWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The host's installation: the current one, the one under way while a new one is made or loaded,
 * and the steps and events around that.
 */
@Singleton
public class InstallationManager implements InstallationComponentLookup, UnderwayInstallationProvider, InstallationModifier {
  private final Injector injector;
  private HostInstallation current;
  private HostInstallation underway;
  private boolean dirty;
  private final List<HostFilePart> fileParts = new ArrayList<>();

  @Inject
  public InstallationManager(Injector injector) {
    this.injector = injector;
  }

  @Override
  public <T> T getComponent(Class<T> type) {
    return current == null ? null : current.getComponent(type);
  }

  @Override
  public <T> Optional<T> get(Class<T> type) {
    return Optional.ofNullable(getComponent(type));
  }

  @Override
  public boolean hasInstallation() {
    return current != null;
  }

  @Override
  public Installation getUnderwayInstallation() {
    return underway != null ? underway : current;
  }

  @Override
  public void makeDirty() {
    dirty = true;
  }

  public boolean isDirty() {
    return dirty;
  }

  public Installation getCurrent() {
    return current;
  }

  /** Adds a part that is saved and opened with the installation file. */
  public void addFilePart(HostFilePart part) {
    fileParts.add(part);
  }

  /** Writes the preamble of every PreambleScript component of the current installation. */
  public void writePreamble(ScriptWriter writer) {
  }

  /** Saves the current installation, and the file parts, to file. */
  public void save(File file) throws IOException {
  }

  /** Opens the installation in file; a failed load keeps the current installation. */
  public void load(File file) {
  }

  /** The installation conversion strategies contributed by the plug-ins. */
  public Set<InstallationComponentConversionStrategy> getConversionStrategies() {
    return extensions(InstallationComponentConversionStrategy.class);
  }

  /** Makes a new installation with one component, made by the injector, of each type a strategy names. */
  public void newInstallation() {
    HostInstallation installation = startUnderWay();
    for (InstallationComponentConversionStrategy strategy : getConversionStrategies()) {
      putNew(installation, ((ConversionStrategyTemplate<?>) strategy).getType());
    }
    finishLoad(installation);
  }

  private <T> void putNew(HostInstallation installation, Class<T> type) {
    installation.putComponent(type, injector.getInstance(type));
  }

  /** Starts an installation under way: the UnderWayInstallation steps, then installationUnderWay. */
  HostInstallation startUnderWay() {
    HostInstallation installation = new HostInstallation();
    underway = installation;
    for (UnderWayInstallation step : extensions(UnderWayInstallation.class)) {
      step.installationUnderWay(installation);
    }
    EventNotificationService.notify(InstallationStateListener.class, l -> l.installationUnderWay(installation));
    return installation;
  }

  /** Makes the installation under way current: installationLoaded, the PostSetInstallation steps, postLoad. */
  void finishLoad(HostInstallation installation) {
    current = installation;
    underway = null;
    dirty = false;
    EventNotificationService.notify(InstallationStateListener.class, l -> l.installationLoaded(installation));
    for (PostSetInstallation step : extensions(PostSetInstallation.class)) {
      step.postLoad(installation);
    }
    EventNotificationService.notify(InstallationStateListener.class, l -> l.postLoad(installation));
  }

  /** Drops the installation under way: installationLoadFailed. The current one stays. */
  void failLoad() {
    underway = null;
    EventNotificationService.notify(InstallationStateListener.class, InstallationStateListener::installationLoadFailed);
  }

  private <T> Set<T> extensions(Class<T> point) {
    return new GuiceBuilder(injector).getExtensions(point);
  }
}
