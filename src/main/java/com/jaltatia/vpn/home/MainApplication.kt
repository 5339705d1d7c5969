package com.jaltatia.vpn.home

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.network.TdcpHttpClient

/**
 * The app's Application class (see the manifest); BaseApplication keeps the context, the activity
 * stack and the routes.
 */
class MainApplication : BaseApplication() {

    companion object {
        /**
         * Asks for a network with internet access outside the VPN and binds the gateway client to it,
         * so the gateway's requests don't go through the tunnel they set up.
         */
        @JvmStatic
        fun requestInternetNetwork() {
            val manager = getAppContext().getSystemService(ConnectivityManager::class.java)
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            manager.requestNetwork(request, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    TdcpHttpClient.bindNetwork(network)
                }
            })
        }
    }
}
