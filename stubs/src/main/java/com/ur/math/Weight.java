// Stands in for the host GUI.
package com.ur.math;

public class Weight {}
