/*
 * Loads icons by file name from one of two classpath image folders and caches them. A system
 * property, g5 by default, decides whether tryGetImage tries /images/g5/ before falling back to
 * /images/g3/. ImageLoader keeps one icon per file name and wraps each in an ImageIconWrapper that
 * remembers its full path, which asResource turns back into a URL. The static block preloads the
 * icons, so the accessors below mostly hit the cache.
 */
package com.ur.polyscope.internaltcp.internal;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageResource {

  /**
   * Read once when the class loads. Any value other than g5, compared ignoring case, makes lookups
   * use only the g3 folder.
   */
  private static boolean isG5 = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");

  /**
   * When a file is missing from the g5 folder, ImageIO.read gets a null URL and throws
   * IllegalArgumentException. That exception is caught here so the g3 folder is tried next.
   */
  private static Icon tryGetImage(String fileName) {
    try {
      if (isG5)
        return ImageLoader.getIconImage("/images/g5/", fileName);

    } catch (IllegalArgumentException ignored) { }

    return ImageLoader.getIconImage("/images/g3/", fileName);

  }

  static {
    // Warms the cache. The three extra icons below are preloaded only when not in G5, but their
    // accessors can still load them on demand.
    tryGetImage("rename.png");
    tryGetImage("toolAxisIllustration.png");
    tryGetImage("form-warning.png");
    tryGetImage("yellow_led.png");
    tryGetImage("default_icon.png");
    tryGetImage("gtk-cancel.png");
    tryGetImage("blue_led.png");
    tryGetImage("gtk-ok.png");
    tryGetImage("gray_led.png");
    tryGetImage("red_led.png");
    tryGetImage("gtk-remove.png");
    tryGetImage("toolAxisIllustrationSmall.png");
    tryGetImage("delete.png");
    tryGetImage("metal-info.png");
    tryGetImage("green_led.png");
    tryGetImage("gtk-add.png");
    tryGetImage("wizard_icon.png");

    if (!isG5) {
      tryGetImage("payload_estimation.png");
      tryGetImage("default_icon_selected.png");
      tryGetImage("plus_icon.png");
    }
  }

  private ImageResource() { }

  @Key("rename.png")
  public static Icon rename()  { return tryGetImage("rename.png"); }
  @Key("toolAxisIllustration.png")
  public static Icon toolAxisIllustration()  { return tryGetImage("toolAxisIllustration.png"); }
  @Key("form-warning.png")
  public static Icon formWarning()  { return tryGetImage("form-warning.png"); }
  @Key("yellow_led.png")
  public static Icon yellowLed()  { return tryGetImage("yellow_led.png"); }
  @Key("default_icon.png")
  public static Icon defaultIcon()  { return tryGetImage("default_icon.png"); }
  @Key("gtk-cancel.png")
  public static Icon gtkCancel()  { return tryGetImage("gtk-cancel.png"); }
  @Key("payload_estimation.png")
  public static Icon payloadEstimation()  { return tryGetImage("payload_estimation.png"); }
  @Key("blue_led.png")
  public static Icon blueLed()  { return tryGetImage("blue_led.png"); }
  @Key("gtk-ok.png")
  public static Icon gtkOk()  { return tryGetImage("gtk-ok.png"); }
  @Key("default_icon_selected.png")
  public static Icon defaultIconSelected()  { return tryGetImage("default_icon_selected.png"); }
  @Key("gray_led.png")
  public static Icon grayLed()  { return tryGetImage("gray_led.png"); }
  @Key("red_led.png")
  public static Icon redLed()  { return tryGetImage("red_led.png"); }
  @Key("gtk-remove.png")
  public static Icon gtkRemove()  { return tryGetImage("gtk-remove.png"); }
  @Key("plus_icon.png")
  public static Icon plusIcon()  { return tryGetImage("plus_icon.png"); }
  @Key("toolAxisIllustrationSmall.png")
  public static Icon toolAxisIllustrationSmall()  { return tryGetImage("toolAxisIllustrationSmall.png"); }
  @Key("delete.png")
  public static Icon delete()  { return tryGetImage("delete.png"); }
  @Key("metal-info.png")
  public static Icon metalInfo()  { return tryGetImage("metal-info.png"); }
  @Key("green_led.png")
  public static Icon greenLed()  { return tryGetImage("green_led.png"); }
  @Key("gtk-add.png")
  public static Icon gtkAdd()  { return tryGetImage("gtk-add.png"); }
  @Key("wizard_icon.png")
  public static Icon wizardIcon()  { return tryGetImage("wizard_icon.png"); }


  /**
   * Returns the resource URL of an icon obtained from this class.
   */
  public static URL asResource(Icon iconFromImageResource) {
    // Relies on the cast to ImageIcon and on the full resource path stored as the description, for
    // example /images/g5/rename.png.
    return ImageResource.class.getResource(((ImageIcon)iconFromImageResource).getDescription());
  }


  private static final class ImageLoader {
    /**
     * Keyed by file name alone, not by folder, so the first path that loads a given name supplies
     * the icon for every later call.
     */
    private final static HashMap<String, Icon> cachedIconResources = new HashMap<String, Icon>();

    static Icon getIconImage(String path, String resource)  {
      if (!cachedIconResources.containsKey(resource)) {
        String resourcePath = path + resource;
        cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
      }
      return cachedIconResources.get(resource);
    }


    /**
     * Tries the classpath first, then the same string as a file path. If both reads fail with
     * IOException it returns null, which yields an icon with no image.
     */
    private static BufferedImage tryToLoadImage(String resource) {
      try {
        return ImageIO.read(ImageLoader.class.getResource(resource));
      }
      catch (IOException e1) {
        Log.warning("Failed to load image as bundle resource", e1);
        try {
          return ImageIO.read(new File(resource));
        }
        catch (IOException e2) {
          Log.warning("Failed to load image as file '" + resource + "'.", e2);
          return null;
        }
      }
    }


    private static class ImageIconWrapper extends ImageIcon {
      private final String name;
      private final String fullName;

      ImageIconWrapper(String fullPathToResource, BufferedImage image) {
        super(image);
        // Keeps the part after the last slash for toString, for example rename.png from
        // /images/g3/rename.png.
        name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
        fullName = fullPathToResource;
      }

      @Override
      public String getDescription() {
        // asResource resolves this value, so it must stay the classpath path used to load the
        // image.
        return fullName;
      }

      @Override
      public String toString() {
        return "ImageIcon '" + name + "'";
      }
    }
  }

}
