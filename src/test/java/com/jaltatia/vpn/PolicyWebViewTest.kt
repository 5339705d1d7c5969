/*
 * Exercises the web view clients of PolicyWebViewActivity and OfficialMallActivity by calling
 * their callbacks directly, since Robolectric's WebView loads nothing and its shadow only records
 * the last URL requested. failToLoad plays the order of callbacks a refused connection produces:
 * page started, a main-frame error, page finished. Each test loads the page at setup and follows a
 * link with a fragment, then fails the load. It checks that the web view is hidden behind the
 * error layout and taps the error text. Finally it checks that the original page, not the followed
 * link, is loaded again and shown once it finishes without error.
 */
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
import com.jaltatia.vpn.setting.OfficialMallActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The policy page and the official site: a load error shows the error text, a tap on it loads the
 * page again, and a followed link does not take the retry away from a later error.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyWebViewTest {
    private val page = "http://127.0.0.1:8080/policy/privacy.html"

    /** The page can't be had: the client hears of it as a web view does when the server refuses. */
    private fun failToLoad(client: WebViewClient, web: WebView, url: String) {
        client.onPageStarted(web, url, null)
        // A main-frame request paired with ERROR_CONNECT, the shape of a refused page load.
        client.onReceivedError(web, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "refused"
        })
        client.onPageFinished(web, url)
    }

    @Test
    fun errorShowsRetryAndRetryLoadsThePageAgain() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PolicyWebViewActivity::class.java)
            .putExtra("intent_link_url", page).putExtra("intent_link_name", "隐私政策")
        val activity = Robolectric.buildActivity(PolicyWebViewActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(ViewIds.policy_webview)
        val errorTv = activity.findViewById<TextView>(ViewIds.webview_error_tv)
        val client = shadowOf(web).webViewClient
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        // Following a link to the same page with #top makes the client load it, as lastLoadedUrl
        // shows afterwards; the retry must still return to page.
        client.shouldOverrideUrlLoading(web, "$page#top")
        failToLoad(client, web, page)
        assertEquals(View.GONE, web.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.webview_error_layout).visibility)
        assertEquals(View.VISIBLE, errorTv.visibility)

        assertEquals("$page#top", shadowOf(web).lastLoadedUrl)
        // Tapping the error text reloads page. A start and a finish with no error in between bring
        // the web view back and hide the error layout.
        errorTv.performClick()
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        client.onPageStarted(web, page, null)
        client.onPageFinished(web, page)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.webview_error_layout).visibility)
    }

    @Test
    fun officialSiteErrorShowsRetryAndRetryLoadsTheSiteAgain() {
        val app = RuntimeEnvironment.getApplication()
        val site = app.getString(R.string.official_site_link)
        val intent = Intent(app, OfficialMallActivity::class.java)
            .putExtra("intent_link_url", site).putExtra("intent_link_name", app.getString(R.string.about_official_site))
        val activity = Robolectric.buildActivity(OfficialMallActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(ViewIds.official_site_webview)
        val errorTv = activity.findViewById<TextView>(ViewIds.webview_error_tv)
        val client = shadowOf(web).webViewClient
        assertEquals(site, shadowOf(web).lastLoadedUrl)

        // The same sequence runs for the official site, with the link carrying #shop and the error
        // text checked against about_web_load_failed.
        client.shouldOverrideUrlLoading(web, "$site#shop")
        failToLoad(client, web, site)
        assertEquals(View.GONE, web.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.webview_error_layout).visibility)
        assertEquals(View.VISIBLE, errorTv.visibility)
        assertEquals(app.getString(R.string.about_web_load_failed), errorTv.text.toString())

        errorTv.performClick()
        assertEquals(site, shadowOf(web).lastLoadedUrl)
        client.onPageStarted(web, site, null)
        client.onPageFinished(web, site)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.webview_error_layout).visibility)
    }
}
