package app.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import cn.galdevia.poster.App;

/**
 * The device's IPv4 address as feedback sends it: refresh() looks it up and keeps it under
 * "net_ip", getIpAddress() gives the kept one.
 */
public class IpUtils {

    public static void refresh() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        PrefsUtil.putValue(App.instance, PrefsUtil.netIp, address.getHostAddress());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getIpAddress() {
        return PrefsUtil.getString(App.instance, PrefsUtil.netIp, "");
    }
}
