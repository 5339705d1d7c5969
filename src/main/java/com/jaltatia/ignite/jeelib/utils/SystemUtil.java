/*
 * Lists the IPv4 addresses of network interfaces that are up, putting non-loopback ones first.
 */
package com.jaltatia.ignite.jeelib.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemUtil {

    /**
     * 本机已启用网卡的全部 IPv4 地址，回环地址排在最后
     */
    public static List<String> getAllLocalIps() {
        List<String> ips = new ArrayList<>();
        List<String> loopbacks = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped; loopback IPv4 addresses go to a separate list.
                    if (address instanceof Inet4Address) {
                        (address.isLoopbackAddress() ? loopbacks : ips).add(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            throw new RuntimeException(e);
        }
        // Appending loopbacks last means the first entry is a non-loopback address whenever one
        // exists; with only loopback the list holds just those.
        ips.addAll(loopbacks);
        return ips;
    }
}
