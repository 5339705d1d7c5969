/*
 * Posts a JSON-serialized TDCPRequest to a URL through one shared OkHttpClient and delivers the
 * outcome to a Handler as a Message. sendRequest builds the request and executes it inside run()
 * of a b_2 subclass. The body is parsed into one of four response holders chosen by isList (1 map,
 * 2 list, 3 object, 4 image bytes); on an IOException, an error code and message are written into
 * that same holder instead, and then a Message carrying it is sent. The holders are instance
 * fields that each call overwrites, so a second sendRequest on the same instance can replace what
 * an earlier one produced. The static client is created lazily and can be rebuilt by bindNetwork.
 */
package com.jaltatia.base.util.network;

import android.content.Context;
import android.net.Network;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.luoxudong.app.threadpool.b_2;
import com.jaltatia.base.BaseResourceIds;
import com.jaltatia.base.entity.ResponseForImage;
import com.jaltatia.base.entity.ResponseForList;
import com.jaltatia.base.entity.ResponseForMap;
import com.jaltatia.base.entity.ResponseForObj;
import com.jaltatia.base.entity.TDCPRequest;
import com.jaltatia.base.home.LogUtils;
import com.jaltatia.base.util.JacksonUtil;
import com.jaltatia.base.util.JsonUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TdcpHttpClient {

    private static final String TAG = "f";

    private ResponseForMap mapResponse;             // 返回结果是 JsonMap

    private ResponseForList listResponse;           // 返回结果是 List

    private ResponseForObj objResponse;             // 返回结果是 Obj

    private ResponseForImage imageResponse;         // 返回结果是一张图

    private Context context;                        // Context

    private TDCPRequest request;                    // Request Entity

    /**
     * Shared by every instance; volatile so that a client published by getClient or bindNetwork is
     * seen fully built by other threads.
     */
    private static volatile OkHttpClient sClient;

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");

    /**
     * Each holder starts as an empty instance so setError can write into it even when no response
     * was ever parsed.
     */
    public TdcpHttpClient(Context context, TDCPRequest request){
        this.request = request;
        mapResponse = new ResponseForMap();
        listResponse = new ResponseForList();
        objResponse = new ResponseForObj();
        imageResponse = new ResponseForImage();
        this.context = context;
    }

    /**
     * Derives from the current client, keeping its timeouts, interceptor and cookie jar, but
     * routes sockets and DNS lookups through the given Network; calls already started keep the
     * client they were made with, while later getClient calls return this one.
     */
    public static void bindNetwork(Network network) {
        OkHttpClient.Builder builder = getClient().newBuilder();
        builder.socketFactory(network.getSocketFactory());
        builder.dns(hostname -> Arrays.asList(network.getAllByName(hostname)));
        sClient = builder.build();
    }

    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            LogUtils.debug("SSLSocket Error", e.getMessage());
        }
        return ssfFactory;
    }
	/**
	 * Double-checked locking: the outer check avoids taking the lock once a client exists, and the
	 * inner check stops two racing threads from each building one. The client gets 30-second
	 * connect, read and write timeouts, a TokenCheckInterceptor and a cookie jar backed by the
	 * CookieStore singleton.
	 */
	protected static OkHttpClient getClient() {
        if (sClient == null) {
            synchronized (TdcpHttpClient.class) {
                if (sClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30, TimeUnit.SECONDS);
                    builder.readTimeout(30, TimeUnit.SECONDS);
                    builder.writeTimeout(30, TimeUnit.SECONDS);
                    builder.sslSocketFactory(createSslSocketFactory(), new TrustAllCerts());
                    builder.hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            return true;
                        }
                    });
                    builder.addInterceptor(new TokenCheckInterceptor());
                    builder.cookieJar(new CookieJar() {
                        private CookieStore cookieStore = CookieStore.getInstance();
                        @NonNull
                        @Override
                        public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
                            return cookieStore.getCookies(url);
                        }
                        @Override
                        public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> list) {
                            // Each cookie from a response is stored under the URL it arrived with,
                            // and loadForRequest looks cookies up by URL for later requests.
                            if (list.size() > 0) {
                                for (Cookie cookie : list) {
                                    cookieStore.saveCookie(url, cookie);
                                }
                            }
                        }
                    });
                    sClient = builder.build();
                }
            }
        }
        return sClient;
    }

    /**
     * Wraps the holder matching isList; an isList outside 1 to 4 leaves message.obj null, so the
     * handler receives only the what code.
     */
    private Message buildMessage(int isList, int what, Map<String, Object> formData) {
        Message message = new Message();
        message.what = what;
        switch (isList) {
            case 1:
                putResponse(message, formData, mapResponse);
                break;
            case 2:
                putResponse(message, formData, listResponse);
                break;
            case 3:
                putResponse(message, formData, objResponse);
                break;
            case 4:
                putResponse(message, formData, imageResponse);
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * Only the URL comes from the argument; the body is always this instance's TDCPRequest
     * serialized to JSON, so every call on one instance posts that same request object.
     */
    private Request buildRequest(String s) {
        String jsonString = JsonUtils.toJson(request);
        LogUtils.error("post", "request:" + request.toString());
        LogUtils.error("post", "request jsonString:" + jsonString);
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonString);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(s);
        requestBuilder.post(requestBody);
        return requestBuilder.build();
    }

    /**
     * Maps the failure to a code: 100000 for a ConnectException, 200000 for a socket timeout, and
     * 300000 for everything else. The last group includes the IOExceptions thrown here for a
     * non-2xx status, a missing body, or JSON that converts to null, and only that group uses the
     * exception text as the message.
     */
    private void handleException(IOException e, int isList) {
        String errorCode;
        String msg;
        if (e instanceof ConnectException) {
            errorCode = "100000";
            msg = context.getString(BaseResourceIds.base_server_deny);
        } else if (e instanceof SocketTimeoutException) {
            errorCode = "200000";
            msg = context.getString(BaseResourceIds.base_request_overtime);
        } else {
            errorCode = "300000";
            msg = e.getMessage();
        }
        setError(isList, errorCode, msg);
    }

    /**
     * Writes into the current holder rather than creating a new one, and clears its result so that
     * data parsed by an earlier call on this instance is not delivered alongside the new error.
     */
    private void setError(int isList, String errorCode, String msg) {
        switch (isList) {
            case 1:
                mapResponse.setError_code(errorCode);
                mapResponse.setMsg(msg);
                mapResponse.setResult(null);
                break;
            case 2:
                listResponse.setError_code(errorCode);
                listResponse.setMsg(msg);
                listResponse.setResult(null);
                break;
            case 3:
                objResponse.setError_code(errorCode);
                objResponse.setMsg(msg);
                objResponse.setResult(null);
                break;
            case 4:
                imageResponse.setError_code(errorCode);
                imageResponse.setMsg(msg);
                imageResponse.setResult(null);
                break;
            default:
                break;
        }
    }

    /**
     * Without formData, the holder itself becomes message.obj. With formData, the holder is added
     * under the key "response" to the caller's own map, which is then sent, so any existing
     * "response" entry there is replaced.
     */
    private void putResponse(Message message, Map<String, Object> formData, Object response) {
        if (null == formData) {
            message.obj = response;
        } else {
            formData.put("response", response);
            message.obj = formData;
        }
    }

    /**
     * Image responses skip JSON: the raw bytes go into a new ResponseForImage with error code "0".
     * For 1 to 3, the body is read as a string, logged and decoded with JacksonUtil, and a null
     * result becomes an IOException so it takes the same error path as network failures.
     */
    private void parseResponse(int isList, ResponseBody responseBody) throws IOException {
        if((isList == 4)){
            imageResponse = new ResponseForImage("0",null,responseBody.bytes());
            return;
        }
        // A ResponseBody can be read only once, so the string is captured first and then both
        // logged and parsed from that copy.
        String jsonString = responseBody.string();
        LogUtils.error("post", request.getMethod() + " response jsonString:" + jsonString);
        switch (isList) {
            case 1:
                ResponseForMap tempMap =
                        JacksonUtil.fromJson(jsonString, ResponseForMap.class);
                if (tempMap == null) {
                    throw new IOException("JSON Response is converted to null.");
                }
                mapResponse = tempMap;
                LogUtils.error("post", request.getMethod() + " response:" + mapResponse.toString());
                break;
            case 2:
                ResponseForList tempList =
                        JacksonUtil.fromJson(jsonString, ResponseForList.class);
                if (tempList == null) {
                    throw new IOException("JSON Response is converted to null.");
                }
                listResponse = tempList;
                LogUtils.error("post", request.getMethod() + " response:" + listResponse.toString());
                break;
            case 3:
                ResponseForObj tempObj =
                        JacksonUtil.fromJson(jsonString, ResponseForObj.class);
                if (tempObj == null) {
                    throw new IOException("JSON Response is converted to null.");
                }
                objResponse = tempObj;
                LogUtils.error("post", request.getMethod() + " response:" + objResponse.toString());
            default:
                break;
        }
    }

    /**
     * Network work and parsing happen in run() of the b_2 subclass, and the result reaches the
     * caller only through handler, as a Message whose what equals the what argument.
     */
    public void sendRequest(final int isList, final String url, final Handler handler, final int what, final Map<String, Object> formData) {
        new b_2() {
            @Override
            public void run() {
                Request request = buildRequest(url);
                try {
                    // execute() is synchronous, so this line blocks the thread running run() until
                    // the response arrives or a timeout fires.
                    Response response = getClient().newCall(request).execute();
                    if (!response.isSuccessful()) {
                        String exceptionStr = "Exception:" + response.message();
                        LogUtils.debug(TAG, exceptionStr);
                        // The failed response is closed here because throwing skips any later use
                        // of it; successful bodies are closed when parseResponse reads them with
                        // string() or bytes().
                        response.close();
                        throw new IOException(exceptionStr);
                    }
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        throw new IOException("ResponseBody is null.");
                    }
                    parseResponse(isList, responseBody);
                } catch (IOException e) {
                    handleException(e, isList);
                }
                // Reached both after success and after a caught IOException, so the holder sent
                // holds either parsed data or the error set by handleException.
                handler.sendMessage(buildMessage(isList, what, formData));
            }
        }.b();
    }

    private static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
