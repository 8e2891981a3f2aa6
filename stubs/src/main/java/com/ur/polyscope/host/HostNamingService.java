// Stands in for the host GUI.
package com.ur.polyscope.host;

import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.viewfacade.naming.NamedEntity;
import com.ur.polyscope.viewfacade.naming.NamedEntitySource;
import com.ur.polyscope.viewfacade.naming.NamingService;
import com.ur.util.event.EventNotificationService;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Names in the installation share one name space: the entities registered here, which the
 * NamedEntitySource extensions fill anew when an installation is loaded. A name is a script
 * identifier of at most 30 characters.
 */
@Singleton
public class HostNamingService implements NamingService {
  private static final int MAX_NAME_LENGTH = 30;
  private static final Pattern VALID_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");
  private static final Set<String> RESERVED = Set.of("def", "end", "if", "elif", "else", "while", "for", "return",
      "thread", "sec", "halt", "global", "local", "and", "or", "not", "True", "False");

  private final Set<NamedEntity> registered = Collections.newSetFromMap(new IdentityHashMap<>());
  private final Provider<Set<NamedEntitySource>> sources;

  @Inject
  public HostNamingService(Provider<Set<NamedEntitySource>> sources) {
    this.sources = sources;
    // An installation under way brings its own names.
    EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener.Template() {
      @Override
      public void installationUnderWay(Installation i) {
        registered.clear();
      }

      @Override
      public void installationLoaded(Installation i) {
        for (NamedEntitySource source : HostNamingService.this.sources.get()) {
          registered.addAll(source.getNamedEntities());
        }
      }

      @Override
      public void installationLoadFailed() {
        // The current installation stays: its names again.
        registered.clear();
        installationLoaded(null);
      }
    });
  }

  /** The base followed by _1, _2, ...: the first that no entity uses. */
  @Override
  public String makeUniqueName(Class<?> type, String base) {
    int n = 1;
    while (isNameUsed(type, base + "_" + n)) {
      n++;
    }
    return base + "_" + n;
  }

  @Override
  public boolean isNameValid(Class<?> type, String n) {
    return n != null && n.length() <= maxNameLength(type) && VALID_NAME.matcher(n).matches();
  }

  @Override
  public boolean isNameUsed(Class<?> type, String n) {
    return registered.stream().anyMatch(e -> n.equals(e.getName()));
  }

  @Override
  public boolean isReservedName(String n) {
    return RESERVED.contains(n);
  }

  @Override
  public int maxNameLength(Class<?> type) {
    return MAX_NAME_LENGTH;
  }

  @Override
  public void registerNamedEntity(NamedEntity e) {
    registered.add(e);
  }

  @Override
  public void deregisterNamedEntity(NamedEntity e) {
    registered.remove(e);
  }
}
