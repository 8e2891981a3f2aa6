// Stands in for the host GUI.
package com.ur.lang.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/** Reads properties bundles as UTF-8 text. */
public class UTF8Control extends ResourceBundle.Control {
  public UTF8Control() {
  }

  /**
   * Ignores format and reload, unlike ResourceBundle.Control: every format loads the properties
   * file.
   */
  @Override
  public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
      throws IOException {
    String resource = toResourceName(toBundleName(baseName, locale), "properties");
    try (InputStream in = loader.getResourceAsStream(resource)) {
      return in == null ? null : new PropertyResourceBundle(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
  }
}
