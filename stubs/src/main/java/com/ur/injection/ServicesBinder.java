// Stands in for the host GUI.
package com.ur.injection;

public interface ServicesBinder { void bind(Binder binder); void load(Builder builder); }
