package com.jaltatia.base.util.network;

import android.app.Activity;
import android.os.Handler;

import com.jaltatia.base.entity.TDCPRequest;

import java.util.Map;

/**
 * Sends one gateway request through TdcpHttpClient; the reply comes to the handler.
 */
public class NetworkRequest {

    private final TdcpHttpClient client;

    public NetworkRequest(Activity activity, TDCPRequest request) {
        client = new TdcpHttpClient(activity.getApplicationContext(), request);
    }

    public void send(int isList, String url, Handler handler, int what, Map<String, Object> formData) {
        client.sendRequest(isList, url, handler, what, formData);
    }
}
