/*
 * Returns the local host's address as text, or a fixed failure message when the local host cannot
 * be resolved.
 */
package cn.melneria.ad.logback.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpUtils {
    public static String getServerIp() {
        try {
            // 获取IP地址
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return "获取IP失败";
        }
    }
    private IpUtils() { };
}
