/*
 * Sends JSON requests through the shared OkHttp client and turns the reply into one of the
 * response entity types, chosen by an integer postType. buildRequest assembles the call, and
 * postRequest runs it on the calling thread and parses the body. Any IOException along the way is
 * turned by buildErrorResponse into an entity of the same kind, holding an error code and a
 * message, so callers get a value rather than an exception. The suspend wrappers move that
 * blocking call onto Dispatchers.IO.
 */
package com.jaltatia.base.util.network

import com.jaltatia.base.BaseResourceIds
import com.jaltatia.base.entity.ResponseForImage
import com.jaltatia.base.entity.ResponseForList
import com.jaltatia.base.entity.ResponseForMap
import com.jaltatia.base.entity.ResponseForObj
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.JacksonUtil
import com.jaltatia.base.util.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

private val jsonMediaType = MediaType.parse("application/json;charset=utf-8")
private val imagePngMediaType = MediaType.parse("image/png")

private fun <T> buildRequest(param: T, url: String, headers: Map<String, Any>?, isGetMethod: Boolean): Request {
    // Create RequestBody, which put a post json object string.
    val body = RequestBody.create(jsonMediaType, if (param is String) param else JsonUtils.toJson(param))
    val requestBuilder = Request.Builder()
    requestBuilder.url(url)
    if (isGetMethod) {
        requestBuilder.get()
    } else {
        requestBuilder.post(body)
    }
    if (headers != null) {
        // header() replaces any earlier value with the same name, and each value is sent as its
        // toString().
        headers.forEach { (name, value) ->
            requestBuilder.header(name, value.toString())
        }
    }
    return requestBuilder.build()
}

private fun buildErrorResponse(e: IOException, postType: Int): Any {
    val response: Any
    val msg: String?
    val errCode: String
    // Connection refusal gives 100000 and a timeout gives 200000, both with a localized message;
    // every other IOException, including the ones postRequest throws itself, gives 300000 with the
    // exception's message.
    when (e) {
        is ConnectException -> {
            msg = BaseApplication.getAppContext().getString(BaseResourceIds.base_server_deny)
            errCode = "100000"
        }
        is SocketTimeoutException -> {
            msg = BaseApplication.getAppContext().getString(BaseResourceIds.base_request_overtime)
            errCode = "200000"
        }
        else -> {
            msg = e.message
            errCode = "300000"
        }
    }
    // postType 5 and 6 have no branch here, so on failure they get a ResponseForObj instead of a
    // string.
    if (postType == 1) {
        response = ResponseForMap(errCode, msg, null)
    } else if (postType == 2) {
        response = ResponseForList(errCode, msg, null)
    } else if (postType == 3) {
        response = ResponseForObj(errCode, msg, null)
    } else if (postType == 4) {
        response = ResponseForImage(errCode, msg, null)
    } else {
        response = ResponseForObj(errCode, msg, null)
    }
    return response
}

/**
 * @param param is a object(or string) which can be converted into a json.
 * @param url is the request url.
 * @param postType value of 1: return ResponseForMap, 2: return ResponseForList, 4: return ResponseForImage,
 * 5 or 6: return the response string, else: return ResponseForObj
 * @param headers is extra request headers.
 * @return Any: Response class, or an error response when the request fails
 */
fun <T> postRequest(param: T, url: String, postType: Int, headers: Map<String, Any>?): Any {
    return try {
         val request = buildRequest(param, url, headers, false)
         val response = HttpClientHolder.client().newCall(request).execute()
         // The response is closed before throwing, and the thrown message then reaches the caller
         // through the 300000 path.
         if (!response.isSuccessful) {
             response.close()
             throw IOException("Exception:" + response.message())
         }
         // string() reads the whole body and closes it. A null body or a null parse result is
         // thrown as an IOException, so it too becomes an error entity; exceptions that are not
         // IOException are not caught here.
         response.body()?.string()?.let {
             when (postType) {
                 1 -> JacksonUtil.fromJson(it, ResponseForMap::class.java)
                 2 -> JacksonUtil.fromJson(it, ResponseForList::class.java)
                 4 -> JacksonUtil.fromJson(it, ResponseForImage::class.java)
                 5, 6 -> it
                 else -> JacksonUtil.fromJson(it, ResponseForObj::class.java)
             } ?: throw IOException("JSON Response is converted to null.")
         } ?: throw IOException("ResponseBody is null.")
     } catch (e: IOException) {
         buildErrorResponse(e, postType)
     }

 }

suspend fun <T> postRequestSuspend(param: T, url: String, postType: Int, headers: Map<String, Any>? = null): Any? {
    // Runs the blocking execute() on the IO dispatcher, so the call can be awaited from the main
    // thread.
    return withContext(Dispatchers.IO) { postRequest(param, url, postType, headers) }
}

/**
 * The receiver form of [postRequestSuspend]: the bean posts itself.
 */
@JvmName("postRequestSuspendFromReceiver")
suspend fun <T> T.postRequestSuspend(url: String, postType: Int, headers: Map<String, Any>? = null): Any? {
    // Calls the non-receiver overload; the JvmName above keeps the two from sharing one JVM
    // signature.
    return postRequestSuspend(this, url, postType, headers)
}
