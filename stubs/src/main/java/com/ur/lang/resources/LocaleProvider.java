// Stands in for the host GUI.
package com.ur.lang.resources;

import java.util.Locale;

public interface LocaleProvider { Locale getLocale(); }
