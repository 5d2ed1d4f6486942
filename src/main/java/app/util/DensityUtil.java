package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and screen sizes. The calls without a Context use the system display metrics;
 * results in px are rounded to the nearest whole pixel.
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? metrics() : context.getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static float px2dp(float px) {
        return px / metrics().density;
    }

    public static float pxToDp(float px) {
        return px2dp(px);
    }

    /** Half of a px length, in dp: the margin that centres an item in the space left. */
    public static float getCenterOffset(float px) {
        return px2dp(px) / 2f;
    }

    /** The screen's density in dpi, as Bitmap.setDensity takes it. */
    public static int getDensity() {
        return metrics().densityDpi;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getScreenSize(Context context) {
        return getScreenWidth(context);
    }

    /** The tallest an element's picture is decoded: the screen's height. */
    public static int getMaxHeight() {
        return getScreenHeight();
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
