package app.util;

/**
 * LogHelper under the name its callers use; like LogHelper it writes nothing.
 */
public class Logger extends LogHelper {

    public static void e(Throwable e) {
    }
}
