package com.jaltatia.base.util.network;

import okhttp3.OkHttpClient;

/**
 * Gives the Kotlin requests the one shared client, with its certificate trust, cookies and token
 * check.
 */
public class HttpClientHolder {

    public static OkHttpClient client() {
        return TdcpHttpClient.getClient();
    }
}
