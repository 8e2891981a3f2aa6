// Stands in for the host GUI.
package com.ur.swing;

public interface CompletedListener { void requestApply(); abstract class Template implements CompletedListener {} }
