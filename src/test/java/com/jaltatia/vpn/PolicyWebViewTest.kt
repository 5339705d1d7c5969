package com.jaltatia.vpn

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.jaltatia.vpn.home.PolicyWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The policy page: a load error shows the error text, a tap on it loads the page again, and a
 * followed link does not take the retry away from a later error.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyWebViewTest {
    private val page = "http://127.0.0.1:8080/policy/privacy.html"

    @Test
    fun errorShowsRetryAndRetryLoadsThePageAgain() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PolicyWebViewActivity::class.java)
            .putExtra("intent_link_url", page).putExtra("intent_link_name", "隐私政策")
        val activity = Robolectric.buildActivity(PolicyWebViewActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(ViewIds.policy_webview)
        val errorTv = activity.findViewById<TextView>(ViewIds.webview_error_tv)
        val client = shadowOf(web).webViewClient
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        client.shouldOverrideUrlLoading(web, "$page#top")
        client.onPageStarted(web, page, null)
        client.onReceivedError(web, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(page)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "refused"
        })
        client.onPageFinished(web, page)
        assertEquals(View.GONE, web.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.webview_error_layout).visibility)
        assertEquals(View.VISIBLE, errorTv.visibility)

        assertEquals("$page#top", shadowOf(web).lastLoadedUrl)
        errorTv.performClick()
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        client.onPageStarted(web, page, null)
        client.onPageFinished(web, page)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.webview_error_layout).visibility)
    }
}
