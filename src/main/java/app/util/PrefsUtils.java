package app.util;

/**
 * The same store as PrefsUtil, under the name its callers use: every setting sits in PrefsUtil's
 * files ("album" unless a file is named), where SPUtil reads and writes it too.
 */
public class PrefsUtils extends PrefsUtil {
}
