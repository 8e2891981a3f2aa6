// Stands in for the host GUI.
package com.ur.util.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The host's one event bus. Listeners registered here and through {@link EventManager} hear every
 * notify of their type, in the order they were added.
 */
public class EventNotificationService {
  private static final List<Entry> ENTRIES = new ArrayList<>();

  private static final class Entry {
    final Object owner;
    final Class<?> type;
    final Object listener;

    Entry(Object owner, Class<?> type, Object listener) {
      this.owner = owner;
      this.type = type;
      this.listener = listener;
    }
  }

  public static <T> void register(Object owner, Class<T> type, T listener) {
    add(owner, type, listener);
  }

  public static void unregister(Object owner, Class<?> type) {
    synchronized (ENTRIES) {
      ENTRIES.removeIf(e -> e.owner == owner && e.type == type);
    }
  }

  /** Removes every listener: the bus of a new host. */
  public static void clear() {
    synchronized (ENTRIES) {
      ENTRIES.clear();
    }
  }

  /** Adds a listener and returns the subscription that removes it again. */
  static Subscription add(Object owner, Class<?> type, Object listener) {
    Entry entry = new Entry(owner, type, listener);
    synchronized (ENTRIES) {
      ENTRIES.add(entry);
    }
    return () -> {
      synchronized (ENTRIES) {
        ENTRIES.remove(entry);
      }
    };
  }

  public static <T> void notify(Class<T> type, NotificationStrategy<T> s) {
    List<Object> listeners = new ArrayList<>();
    synchronized (ENTRIES) {
      for (Entry e : ENTRIES) {
        if (Objects.equals(e.type, type)) {
          listeners.add(e.listener);
        }
      }
    }
    for (Object listener : listeners) {
      s.notify(type.cast(listener));
    }
  }

  /** The bus as the injectable EventManager. */
  public static class Manager implements EventManager {
    @Override
    public <T> Subscription addStrongListener(Class<T> type, T listener) {
      return add(listener, type, listener);
    }
  }
}
