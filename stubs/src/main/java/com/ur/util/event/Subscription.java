// Stands in for the host GUI.
package com.ur.util.event;

public interface Subscription { Subscription NULL = () -> { }; void dispose(); }
