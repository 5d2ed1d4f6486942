package cn.galdevia.poster.http;

import cn.galdevia.poster.utils.AppEndpointUtil;

/**
 * Hosts of the app's files.
 */
public class Constants {

    /** The host that a relative picture, filter or font path is appended to. */
    public static String getSPACE_HOST(String path) {
        return AppEndpointUtil.getPicFontHost(path);
    }
}
