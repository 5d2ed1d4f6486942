package app.util;

import cn.galdevia.poster.utils.MapSortUtils;

import java.util.Map;

/**
 * The common request parameters (timestamp and sign) of MapSortUtils, under the names its callers use.
 */
public class ParamsHelper {

    public static void addCommonParams(Map<String, Object> params) {
        MapSortUtils.md5String(params);
    }

    public static String generateSign(long requestTime) {
        return MapSortUtils.getMd5SignString(requestTime);
    }
}
