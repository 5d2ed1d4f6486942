package cn.galdevia.poster.utils;

import app.util.HashUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: md5String adds "timestamp" (seconds) and "sign", the MD5 of the
 * parameters sorted by key and joined as k=v&k=v.
 */
public class MapSortUtils {

    public static void md5String(Map<String, Object> params) {
        params.put("timestamp", System.currentTimeMillis() / 1000);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        params.put("sign", HashUtils.md5(builder.toString()));
    }

    /** The sign of a request time in seconds, sent beside it. */
    public static String getMd5SignString(long timeSeconds) {
        return HashUtils.md5(String.valueOf(timeSeconds));
    }
}
