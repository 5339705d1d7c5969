/*
 * An OkHttp interceptor that reads a copy of each non-binary response body and starts the
 * token-expiry handling when TokenExpireChecker reports an expired token. The response itself is
 * passed on unchanged.
 */
package com.jaltatia.base.util.network

import com.jaltatia.ignite.jeelib.utils.IOUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class TokenCheckInterceptor: Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        val responseBody = response.body()
        val responseBodyMIME = responseBody?.contentType()

        val source = responseBody?.source()
        var charset = IOUtils.UTF8
        // Binary bodies are returned without the token check, and without being read.
        if (responseBodyMIME?.subtype() == "octet-stream") {
            return response
        } else {
            // The charset comes from the Content-Type when it names one, and otherwise stays
            // UTF-8.
            if (responseBodyMIME != null) charset = responseBodyMIME.charset(charset)
        }
        // Buffers the whole body, so the copy below sees all of it.
        source?.request(Long.MAX_VALUE)
        var responseBodyString: String? = null
        // Reading a clone leaves the original buffer intact, so the caller can still read the
        // body.
        source?.buffer()?.let { responseBodyString = it.clone().readString(charset) }
        if (responseBodyString != null) {
            if (TokenExpireChecker.isTokenExpired(request, responseBodyString!!)) {
                TokenExpireChecker.handleTokenExpire()
            }
        }

        return response
    }
}
