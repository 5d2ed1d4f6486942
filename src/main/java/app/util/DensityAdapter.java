/*
 * Rescales Android display metrics so that a fixed design width fills the screen, and can also put
 * the device's own values back. The first call of any of the three methods records the untouched
 * density, scaledDensity and densityDpi into the system fields before it writes anything, which
 * lets applySystemDensity restore them later. Both adapt methods also record a baseline density
 * and font scale once, and register a configuration listener that keeps initialScaledDensity
 * current. Every method writes the same values into both the application's and the activity's
 * DisplayMetrics, so conversions through either Resources object agree.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.galdevia.poster.App;

public class DensityAdapter {
    /**
     * Device metrics recorded on the first call; zero means not yet recorded, and the guard in
     * each method relies on that value.
     */
    public static float systemDensity = 0;
    public static float systemScaledDensity = 0;
    public static int systemDensityDpi = 0;
    /**
     * Baseline density and scaled density, used for the font-scale ratio in both adapt methods; a
     * zero initialDensity marks that neither the baseline nor its listener is set up yet.
     */
    public static float initialDensity = 0;
    public static float initialScaledDensity = 0;
    /**
     * Design width in dp that adaptFromManifest fits to the screen. It starts at 360, so the
     * manifest lookup there runs only after something sets this field to zero.
     */
    public static float designWidthDp = 360;

    /**
     * Called from the configuration listeners, so that the next target scaledDensity follows the
     * user's current font size.
     */
    public static void setInitialScaledDensity(float scaledDensity) {
        initialScaledDensity = scaledDensity;
    }

    /**
     * Puts back the device metrics recorded by the first call. When this is itself the first call,
     * it records the current values and writes the same values straight back, leaving the metrics
     * as they were.
     */
    public static void applySystemDensity(@NonNull final Activity context, @NonNull final Application application){

        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        if (systemDensity == 0) {
            systemDensity = appDisplayMetrics.density;
            systemScaledDensity = appDisplayMetrics.scaledDensity;
            systemDensityDpi = appDisplayMetrics.densityDpi;
            Log.i("adapteradapter", "local localDensity = " + systemDensity + " localScaledDensity = " + systemScaledDensity + " localDensityDpi = " + systemDensityDpi);
        }
        //改为系统分辨率
        appDisplayMetrics.scaledDensity = systemScaledDensity;
        appDisplayMetrics.density = systemDensity;
        appDisplayMetrics.densityDpi = systemDensityDpi;

        // The activity's Resources may hold a DisplayMetrics object separate from the
        // application's, so that object is reset as well.
        DisplayMetrics activityDisplayMetrics = context.getResources().getDisplayMetrics();
        activityDisplayMetrics.scaledDensity = systemScaledDensity;
        activityDisplayMetrics.density = systemDensity;
        activityDisplayMetrics.densityDpi = systemDensityDpi;

        Log.i("adapteradapter", "local localDensity = " + systemDensity + " localScaledDensity = " + systemScaledDensity + " localDensityDpi = " + systemDensityDpi);
    }

    /**
     * Fits the screen width to designWidthDp dp. Example: widthPixels 1080 with the default 360
     * gives density 3.0 and densityDpi 480. With a baseline density of 2.75 and scaledDensity of
     * 3.025 (ratio 1.1), scaledDensity becomes 3.3.
     */
    public static void adaptFromManifest(@NonNull final Activity context, @NonNull final Application application) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        if( systemDensity == 0){
            systemDensity = appDisplayMetrics.density;
            systemScaledDensity = appDisplayMetrics.scaledDensity;
            systemDensityDpi = appDisplayMetrics.densityDpi;
            Log.i("adapteradapter", "local localDensity = " + systemDensity + " localScaledDensity = " + systemScaledDensity + " localDensityDpi = " + systemDensityDpi);
        }
        // The first adapt call from either method records the baseline and registers the listener;
        // later calls skip this block because initialDensity is no longer zero.
        if (0 == initialDensity) {
            initialDensity = appDisplayMetrics.density;
            initialScaledDensity = appDisplayMetrics.scaledDensity;
            // 添加字体变化的监听
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration configuration) {
                    // 字体改变后,将scaledDensity重新赋值
                    if (configuration != null && configuration.fontScale > 0) {
                        // Only the baseline changes here, using the application's scaledDensity at
                        // this moment. Metrics that were already applied keep their values until
                        // the next adapt call.
                        setInitialScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // Reads the design width from the manifest meta-data key design_width_in_dp. A value that
        // does not parse, or that parses to zero, falls back to 600.
        if( designWidthDp == 0) {
            ApplicationInfo info = null;
            try {
                info = App.instance.getPackageManager().getApplicationInfo(App.instance.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (info != null) {
                String mDesignWidthInDp ;
                mDesignWidthInDp = info.metaData.getString("design_width_in_dp");
                try {
                    designWidthDp = Float.valueOf(mDesignWidthInDp);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if( designWidthDp == 0 )
                    designWidthDp = 600;
            }

        }

        // widthPixels is an int and designWidthDp is a float, so this is float division.
        float targetDensity = appDisplayMetrics.widthPixels / designWidthDp;
        // 160 is the dpi at density 1.0. The cast truncates, so density 1.44 gives 230 rather than
        // 230.4.
        int targetDisplayMetricsDpi = (int) (160 * targetDensity);
        // Multiplying by the baseline ratio keeps the user's font scale on top of the new density
        // instead of discarding it.
        float targetScaledDensity = targetDensity * (initialScaledDensity / initialDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.densityDpi = targetDisplayMetricsDpi;
        appDisplayMetrics.scaledDensity = targetScaledDensity;

        DisplayMetrics activityDisplayMetrics = context.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.densityDpi = targetDisplayMetricsDpi;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        Log.i("adapteradapter", "target targetDensity = " + targetDensity + " targetScaledDensity = " + targetScaledDensity + " targetDisplayMetricsDpi = " + targetDisplayMetricsDpi);
    }

    /**
     * Works like adaptFromManifest, but fits the screen to a width the caller passes in. For
     * example, widthPixels 1080 and designWidthPx 750 give density 1.44 and densityDpi 230.
     */
    public static void adaptToWidth(@NonNull final Activity context, @NonNull final Application application, int designWidthPx) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        if (0 == systemDensity) {
            systemDensity = appDisplayMetrics.density;
            systemScaledDensity = appDisplayMetrics.scaledDensity;
            systemDensityDpi = appDisplayMetrics.densityDpi;
            Log.i("adapteradapter", "local localDensity = " + systemDensity + " localScaledDensity = " + systemScaledDensity + " localDensityDpi = " + systemDensityDpi);
        }

        if (0 == initialDensity) {
            initialDensity = appDisplayMetrics.density;
            initialScaledDensity = appDisplayMetrics.scaledDensity;
            // 添加字体变化的监听
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration configuration) {
                    // 字体改变后,将scaledDensity重新赋值
                    if (configuration != null && configuration.fontScale > 0) {
                        setInitialScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // The float cast prevents integer division, which would truncate 1080 / 750 to 1.
        float targetDensity = appDisplayMetrics.widthPixels / (float) designWidthPx;
        int targetDisplayMetricsDpi = (int) (160 * targetDensity);
        float targetScaledDensity = targetDensity * (initialScaledDensity / initialDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.densityDpi = targetDisplayMetricsDpi;
        appDisplayMetrics.scaledDensity = targetScaledDensity;

        DisplayMetrics activityDisplayMetrics = context.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.densityDpi = targetDisplayMetricsDpi;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        Log.i("adapteradapter", "target targetDensity = " + targetDensity + " targetScaledDensity = " + targetScaledDensity + " targetDisplayMetricsDpi = " + targetDisplayMetricsDpi);
    }
}
