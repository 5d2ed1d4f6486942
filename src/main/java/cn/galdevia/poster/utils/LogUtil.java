/*
 * Offers static logging methods whose bodies are empty, so every call returns without producing
 * output.
 */
package cn.galdevia.poster.utils;

public class LogUtil {
    public static void i(String tag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void log(String tag, String msg) {
    }
}
