/*
 * Every method has an empty body, so calls to these logging entry points produce no output.
 */
package app.util;

public class LogHelper {


    public static void log(String msg){
    }

    public static void logTagged(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void e(Throwable e) {
    }
}
