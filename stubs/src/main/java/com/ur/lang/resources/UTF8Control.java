// Stands in for the host GUI.
package com.ur.lang.resources;

import java.util.ResourceBundle;

public class UTF8Control extends ResourceBundle.Control { public UTF8Control() { } }
