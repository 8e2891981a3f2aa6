// Stands in for the host GUI.
package com.ur.lang.react;

import com.ur.util.event.Subscription;

public interface Recipe<T> { Recipe<T> executeOnUIThread(); Subscription subscribe(Consumer<? super T> c); }
