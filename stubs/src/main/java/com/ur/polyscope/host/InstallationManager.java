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
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.persistence.ConversionStrategyTemplate;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.persistence.XmlPersistReader;
import com.ur.polyscope.persistence.XmlPersistWriter;
import com.ur.polyscope.scriptwriter.PreambleScript;
import com.ur.util.logging.Log;
import com.ur.util.Optional;
import com.ur.util.event.EventNotificationService;

import com.ur.polyscope.scriptwriter.ScriptWriter;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
    // Nothing in the stand-in asks whether the installation has unsaved changes.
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
    if (current == null) {
      return;
    }
    for (Object component : current.getComponents().values()) {
      if (component instanceof PreambleScript && ((PreambleScript) component).canGenerateScriptCode()) {
        // The host has no script generators of its own to hand the components.
        ((PreambleScript) component).generatePreambleScript(writer, null);
      }
    }
  }

  /**
   * Saves the current installation, and the file parts, to file: under the root node one node per
   * component, named by its strategy's first class alias, then one node per file part.
   */
  public void save(File file) throws IOException {
    try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
      XmlPersistWriter writer = new XmlPersistWriter(out);
      writer.startNode("Installation");
      for (InstallationComponentConversionStrategy strategy : getConversionStrategies()) {
        marshal((ConversionStrategyTemplate<?>) strategy, writer);
      }
      for (HostFilePart part : fileParts) {
        writer.startNode(part.nodeName());
        part.write(writer);
        writer.endNode();
      }
      writer.endNode();
      writer.flush();
    }
  }

  private <T> void marshal(ConversionStrategyTemplate<T> strategy, PersistWriter writer) {
    writer.startNode(strategy.getClassAliases(true).keySet().iterator().next());
    strategy.marshal(current.getComponent(strategy.getType()), writer);
    writer.endNode();
  }

  /**
   * Opens the installation in file; a failed load keeps the current installation. Each component
   * node is read by the strategy one of whose aliases names it, each file part node by its part,
   * while the installation is under way; a component the file lacks is made new. The controller
   * then gets the new installation's preamble.
   *
   * @return whether the installation was opened
   */
  public boolean load(File file) {
    HostInstallation installation = startUnderWay();
    try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
      PersistReader reader = new XmlPersistReader(in);
      while (reader.hasMoreNodes()) {
        reader.moveToChildNode();
        String name = reader.getNodeName();
        ConversionStrategyTemplate<?> strategy = strategyFor(name);
        if (strategy != null) {
          unmarshal(strategy, reader, installation);
        }
        for (HostFilePart part : fileParts) {
          if (part.nodeName().equals(name)) {
            part.read(reader);
          }
        }
        reader.moveToParentNode();
      }
      for (InstallationComponentConversionStrategy strategy : getConversionStrategies()) {
        Class<?> type = ((ConversionStrategyTemplate<?>) strategy).getType();
        if (installation.getComponent(type) == null) {
          putNew(installation, type);
        }
      }
    } catch (IOException | RuntimeException e) {
      Log.error("Cannot open the installation " + file, e);
      failLoad();
      return false;
    }
    finishLoad(installation);
    return true;
  }

  private ConversionStrategyTemplate<?> strategyFor(String nodeName) {
    for (InstallationComponentConversionStrategy strategy : getConversionStrategies()) {
      ConversionStrategyTemplate<?> template = (ConversionStrategyTemplate<?>) strategy;
      if (template.getClassAliases(false).containsKey(nodeName) || template.getTypeAliases(false).containsKey(nodeName)) {
        return template;
      }
    }
    return null;
  }

  private <T> void unmarshal(ConversionStrategyTemplate<T> strategy, PersistReader reader, HostInstallation installation) {
    installation.putComponent(strategy.getType(), strategy.unmarshal(reader));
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

  /**
   * Makes the installation under way current: installationLoaded, the PostSetInstallation steps,
   * postLoad; then the controller gets its preamble.
   */
  void finishLoad(HostInstallation installation) {
    current = installation;
    underway = null;
    EventNotificationService.notify(InstallationStateListener.class, l -> l.installationLoaded(installation));
    for (PostSetInstallation step : extensions(PostSetInstallation.class)) {
      step.postLoad(installation);
    }
    EventNotificationService.notify(InstallationStateListener.class, l -> l.postLoad(installation));
    HostScriptWriter preamble = new HostScriptWriter();
    writePreamble(preamble);
    injector.getInstance(ControllerInterface.class).runScript(
        "sec installation():\n" + preamble.toString().replaceAll("(?m)^(?=.)", "  ") + "end\n");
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
