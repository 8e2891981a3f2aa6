// Stands in for the host GUI.
package com.ur.util.event;

public interface NotificationStrategy<T> { void notify(T listener); }
