package cn.galdevia.poster.utils;

import app.util.IpUtils;

/**
 * The device's IPv4 address, as IpUtils keeps it.
 */
public class InternetUtil {

    public static String getLocalHostIp() {
        return IpUtils.getIpAddress();
    }
}
