package app.util;

/**
 * HashUtils under the name its callers use: md5 gives the 32-digit lower-case MD5 in hex.
 */
public class Md5Util extends HashUtils {
}
