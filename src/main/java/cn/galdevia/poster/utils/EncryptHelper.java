package cn.galdevia.poster.utils;

import app.util.HashUtils;

/**
 * MD5 of a text, as 32 lower-case hex digits (HashUtils.md5).
 */
public class EncryptHelper {

    public static String toMD5(String content) {
        return HashUtils.md5(content);
    }
}
