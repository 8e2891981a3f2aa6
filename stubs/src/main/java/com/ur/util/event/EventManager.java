// Stands in for the host GUI.
package com.ur.util.event;

public interface EventManager { <T> Subscription addStrongListener(Class<T> type, T listener); }
