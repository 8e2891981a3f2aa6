// Stands in for the host GUI.
package com.ur.util.event;

public class EventNotificationService {
  public static <T> void register(Object owner, Class<T> type, T listener) { }
  public static void unregister(Object owner, Class<?> type) { }
  public static <T> void notify(Class<T> type, NotificationStrategy<T> s) { }
}
