package com.jaltatia.base

import android.os.Handler
import android.os.HandlerThread
import com.jaltatia.base.entity.ResponseForList
import com.jaltatia.base.entity.ResponseForMap
import com.jaltatia.base.entity.ResponseForObj
import com.jaltatia.base.entity.TDCPRequest
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.network.TdcpHttpClient
import com.jaltatia.base.util.network.TokenCheckInterceptor
import com.jaltatia.base.util.network.TokenExpireChecker
import com.jaltatia.base.util.network.postRequestSuspend
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HttpTest {

    private val server = MockWebServer()
    private val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
    private lateinit var url: String

    @Before
    fun startHttpsServer() {
        // The second argument false means the server does not act as a tunnel proxy.
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        url = server.url("/sslvpn").toString()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun postRequestSuspendGivesTheReplyOrTheCodeCallersRead() = runBlocking {
        // The cookie set here is checked on the next request, showing that the client keeps the
        // session cookie between calls.
        server.enqueue(MockResponse().setBody("{\"error_code\":0}").addHeader("Set-Cookie", "SESSION=s1; Path=/"))
        // On success the raw body string comes back, and the map is sent as JSON.
        assertEquals("{\"error_code\":0}", mapOf("method" to "login").postRequestSuspend(url, 6))
        assertEquals("{\"method\":\"login\"}", server.takeRequest().body.readUtf8())

        server.enqueue(MockResponse().setResponseCode(500))
        // An HTTP 500 comes back as a ResponseForObj with error code "300000" instead of an
        // exception.
        assertEquals("300000", (mapOf("method" to "logout").postRequestSuspend(url, 6) as ResponseForObj).error_code)
        assertEquals("SESSION=s1", server.takeRequest().getHeader("Cookie"))

        // Binds a free port and closes it at once, so connecting there is refused.
        val deadPort = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        // This overload takes an already serialized JSON string. A refused connection gives a
        // ResponseForMap with its own code and message.
        val refused = postRequestSuspend("{}", "https://127.0.0.1:$deadPort/sslvpn", 1) as ResponseForMap
        assertEquals("100000", refused.error_code)
        assertEquals("服务器拒绝访问", refused.msg)
    }

    @Test
    fun tdcpHttpClientHandsTheReplyToTheHandler() {
        val thread = HandlerThread("replies").apply { start() }
        val replies = LinkedBlockingQueue<Any>()
        // Every message's obj is queued, so the test thread can block on replies from the handler
        // thread.
        val handler = Handler(thread.looper) { replies.add(it.obj); true }

        server.enqueue(MockResponse().setBody("{\"error_code\":\"0\",\"msg\":\"\",\"result\":{\"versionCode\":2},\"more\":1}"))
        TdcpHttpClient(BaseApplication.getAppContext(), TDCPRequest("getAppUpgradeInfo", mapOf()))
            .sendRequest(1, url, handler, 257, null)
        val reply = replies.poll(10, TimeUnit.SECONDS) as ResponseForMap
        // Compared with the Int 2, so parsing must keep whole numbers as integers rather than
        // doubles. The extra "more" field is ignored.
        assertEquals(2, reply.result["versionCode"])
        assertEquals("{\"method\":\"getAppUpgradeInfo\",\"params\":{}}", server.takeRequest().body.readUtf8())

        server.enqueue(MockResponse().setResponseCode(404))
        TdcpHttpClient(BaseApplication.getAppContext(), TDCPRequest("list", mapOf()))
            .sendRequest(2, url, handler, 1, HashMap())
        val form = replies.poll(10, TimeUnit.SECONDS) as Map<*, *>
        assertEquals("300000", (form["response"] as ResponseForList).error_code)
        thread.quitSafely()
    }

    @Test
    fun anExpiredTokenCountsUnlessTheRequestIsALogout() {
        val expired = "{\"error_code\":\"-55958\",\"msg\":\"\"}"
        fun post(body: String) = Request.Builder().url(url)
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
        // Expiry needs both the code -55958 and a method other than logout. A zero code never
        // counts.
        assertTrue(TokenExpireChecker.isTokenExpired(post("{\"method\":\"get_resource\"}"), expired))
        assertFalse(TokenExpireChecker.isTokenExpired(post("{\"method\":\"logout\"}"), expired))
        assertFalse(TokenExpireChecker.isTokenExpired(post("{}"), "{\"error_code\":\"0\"}"))

        // The interceptor reads the body without using it up for the caller.
        server.enqueue(MockResponse().setBody("{\"error_code\":\"0\",\"result\":\"ok\"}"))
        val trust = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build()
        // Trusts only the held certificate, and accepts any host name for this local server.
        val client = OkHttpClient.Builder().sslSocketFactory(trust.sslSocketFactory(), trust.trustManager())
            .hostnameVerifier { _, _ -> true }.addInterceptor(TokenCheckInterceptor()).build()
        assertEquals("{\"error_code\":\"0\",\"result\":\"ok\"}", client.newCall(post("{}")).execute().body()!!.string())

        // A binary body is handed on unread, for the caller to stream.
        val download = ByteArray(4 shl 20)
        server.enqueue(MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(download)))
        val body = client.newCall(post("{}")).execute().body()!!
        // Nothing is buffered yet, so the interceptor has not peeked into the octet-stream body.
        assertEquals(0L, body.source().buffer().size())
        // The caller can still read all 4,194,304 bytes.
        assertEquals(download.size, body.bytes().size)
    }
}
