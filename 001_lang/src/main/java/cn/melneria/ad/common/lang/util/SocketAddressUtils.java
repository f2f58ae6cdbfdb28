package cn.melneria.ad.common.lang.util;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.Assert;

/**
 * Socket 地址处理工具
 *
 */
public class SocketAddressUtils {

    /**
     * 地址分割符正则
     */
    private static final String SPLIT_REGEX = "[;； ]";

    private SocketAddressUtils() {
    }

    /**
     * 将 <code>ip:port</code> 的地址转换成 <code>InetSocketAddress</code><br>
     *
     * @param address Socket地址， 例: <code>192.168.0.3:6379</code>
     * @return <code>InetSocketAddress</code>
     * @see InetSocketAddress#InetSocketAddress(String, int)
     */
    public static InetSocketAddress parse(String address) {
        Assert.hasText(address, "address is required!");
        // Splitting on ":" means IPv6 literals fail the two-part check.
        String[] split = address.split(":");
        if (split.length != 2) {
            // Anything other than exactly host and port is rejected.
            throw new IllegalArgumentException();
        }
        // A non-numeric port throws NumberFormatException; the host name may be resolved here.
        return new InetSocketAddress(split[0], Integer.parseInt(split[1]));
    }

    /**
     * 将 <code>ip:port</code> 格式的地址转换成 <code>InetSocketAddress</code> 数组<br>
     * <code>addresses</code> 地址分割符正则为 <code>[;； ]</code>， 例: <code>192.168.2.3:1111;192.168.2.3:2222</code>
     *
     * @param addresses Socket地址单个地址或多个地址串， 例: <code>192.168.0.3:6379</code> 或 <code>192.168.2.3:1111;192.168.2.3:2222</code>
     * @return <code>InetSocketAddress</code> 数组
     * @see InetSocketAddress#InetSocketAddress(String, int)
     */
    public static InetSocketAddress[] parses(String addresses) {
        Assert.hasText(addresses, "addresses is required!");
        // Consecutive separators yield empty parts, which fail parse's hasText assertion.
        return parses(addresses.split(SPLIT_REGEX));
    }

    /**
     * 将 <code>ip:port</code> 格式的地址数组转换成 <code>InetSocketAddress</code> 数组
     *
     * @param addresses Socket地址数组，每项例: <code>192.168.0.3:6379</code>
     * @return <code>InetSocketAddress</code> 数组
     * @see InetSocketAddress#InetSocketAddress(String, int)
     * @see #parse(String)
     */
    public static InetSocketAddress[] parses(String[] addresses) {
        return Arrays.stream(addresses).map(SocketAddressUtils::parse).toArray(InetSocketAddress[]::new);
    }

    /**
     * 将 <code>ip:port</code>地址列表 格式的地址转换成 <code>InetSocketAddress</code> 列表
     *
     * @param addresses Socket地址列表，每项例: 192.168.0.3:6379
     * @return <code>InetSocketAddress</code> 列表
     * @see InetSocketAddress#InetSocketAddress(String, int)
     * @see #parse(String)
     */
    public static List<InetSocketAddress> parses(List<String> addresses) {
        return addresses.stream().map(SocketAddressUtils::parse).collect(Collectors.toList());
    }
}
