/*
 * Finds the proxy to use for reaching the VPN server by asking the default proxy selector about an
 * https URL built from the profile's server name and port. getProxyAddress builds that URL and
 * hands it to selectProxy, which turns on system proxies and returns the first candidate that has
 * an address. A malformed URL or URI is logged and yields null, as does finding no usable proxy.
 */
package com.jaltatia.openvpnimpl.management;

import com.jaltatia.openvpnimpl.StringResourceIds;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

public class ProxyLookup {
    static SocketAddress getProxyAddress(VpnProfile conn)  {
        URL testURL;
        try {
            testURL = new URL(String.format("https://%s:%s", conn.mServerName, conn.mServerPort));
            Proxy proxy = selectProxy(testURL);
            if (proxy == null)
                return null;


            SocketAddress proxyAddr = proxy.address();
            // Only host-and-port socket addresses are returned; any other address type falls
            // through to null.
            if (proxyAddr instanceof InetSocketAddress) {
                return proxyAddr;
            }

        } catch (MalformedURLException e) {
            VpnStatus.logError(StringResourceIds.getproxy_error, e.getLocalizedMessage());
        } catch (URISyntaxException e) {
            VpnStatus.logError(StringResourceIds.getproxy_error, e.getLocalizedMessage());

        }
        return null;
    }

    static Proxy selectProxy(URL url) throws URISyntaxException {
        // Asks the default selector to consult the system's proxy settings for this lookup.
        System.setProperty("java.net.useSystemProxies", "true");
        List<Proxy> proxylist = ProxySelector.getDefault().select(url.toURI());

        if (proxylist != null) {
            for (Proxy proxy : proxylist) {

                SocketAddress addr = proxy.address();

                // first proxy that has an address wins
                if (addr != null)
                    return proxy;
            }
        }
        return null;
    }
    
}
