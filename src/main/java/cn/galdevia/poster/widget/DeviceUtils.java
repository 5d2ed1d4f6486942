/*
 * Reads the system build.prop once into a shared Properties object and converts dp or sp values to
 * pixels using the system display metrics.
 */
package cn.galdevia.poster.widget;

import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class DeviceUtils {

  public static final File BUILD_PROP_FILE = new File(
      Environment.getRootDirectory(), "build.prop");

  public static final Object LOCK = new Object();

  /**
   * Filled lazily by getBuildProps under LOCK. After the first call it is always a non-null
   * instance, possibly empty if the read failed, so the file is not read again.
   */
  public static Properties buildProps;

  public static Properties getBuildProps() {
    synchronized (LOCK) {
      if (buildProps == null) {
        buildProps = new Properties();
        FileInputStream fis = null;
        try {
          fis = new FileInputStream(BUILD_PROP_FILE);
          buildProps.load(fis);
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          if (fis != null) {
            try {
              fis.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
      return buildProps;
    }
  }

  /**
   * Goes through getBuildProps, so the first call triggers the file read.
   */
  public static boolean hasBuildProps() {
    return getBuildProps().containsKey("");
  }

  /**
   * Uses the system resources, so the result follows the device's default display metrics and not
   * any per-context override; the cast truncates the fractional pixel value.
   */
  public static int dipToPx(int dip) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        dip, Resources.getSystem().getDisplayMetrics());
  }

  public static int spToPx(int sp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
        sp, Resources.getSystem().getDisplayMetrics());
  }
}
