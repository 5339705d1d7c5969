/*
 * Shows a web page whose address and title arrive as intent extras, on a portrait screen with a
 * title bar, a progress bar and an error layout. The companion start method packs the extras,
 * onCreate reads them and starts the load, and the inner WebViewClient and WebChromeClient then
 * switch the views. The shared loadError flag is cleared when a page starts, set by a main-frame
 * or SSL error, and read in onPageFinished to choose between the web view and the error layout.
 * The back key walks page history first, tapping the error text reloads linkUrl, and onDestroy
 * tears the web view down.
 */
package com.jaltatia.vpn.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.jaltatia.base.home.BaseActivity
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.network.NetworkUtils
import com.jaltatia.foundation.TitleBar
import com.jaltatia.foundation.ViewUtil
import com.jaltatia.vpn.R
import com.jaltatia.vpn.ViewIds

class OfficialMallActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read from the intent in loadWebPage; the retry tap reloads this same value, and it stays
     * empty when the extra is missing.
     */
    private var linkUrl = ""
    private var progressBar: ProgressBar? = null
    /**
     * Set by errors during a load and reset at every page start; onPageFinished reads it to pick
     * which layout is visible.
     */
    private var loadError = false

    companion object {
        /**
         * The extra keys written here must match the ones read in onCreate and loadWebPage, or the
         * screen gets an empty title and address.
         */
        fun start(activity: Activity, linkUrl: String, linkName: String) {
            val intent = Intent(activity, OfficialMallActivity::class.java)
            intent.putExtra("intent_link_url", linkUrl)
            intent.putExtra("intent_link_name", linkName)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_about_official_website)
        loadWebPage()
        val title = intent.getStringExtra("intent_link_name") ?: ""
        progressBar = findViewById(R.id.official_site_progressbar)
        // The bar starts visible; it is hidden when progress reaches 100 and again in
        // onPageFinished.
        progressBar?.visibility = View.VISIBLE

        findViewById<TitleBar>(ViewIds.official_site_titlebar).setTitle(title)
        findViewById<TitleBar>(ViewIds.official_site_titlebar).setLeftBackImage(this)
        // Returning true consumes long presses, so the web view's default long-press handling does
        // not run.
        findViewById<WebView>(ViewIds.official_site_webview).setOnLongClickListener { true }
        ViewUtil.setOnClickListener(this, findViewById<TextView>(ViewIds.webview_error_tv))
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseWebView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?) : Boolean {
        // While the web view has history, Back goes to the previous page; only at the first page
        // does the key fall through to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(ViewIds.official_site_webview).canGoBack()) {
            findViewById<WebView>(ViewIds.official_site_webview).goBack()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Clicks on the title bar's back image close the screen.
            R.id.title_bar_left_back_iv -> finish()
            R.id.webview_error_tv -> {
                // Retry: history and cache are cleared before reloading linkUrl, so the reload
                // fetches anew and Back cannot return to the failed attempt.
                findViewById<WebView>(ViewIds.official_site_webview).clearHistory()
                findViewById<WebView>(ViewIds.official_site_webview).clearCache(true)
                findViewById<WebView>(ViewIds.official_site_webview).loadUrl(linkUrl)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebPage() {
        // A missing extra becomes an empty string, which is still passed to loadUrl.
        linkUrl = intent.getStringExtra("intent_link_url") ?: ""
        findViewById<WebView>(ViewIds.official_site_webview).loadUrl(linkUrl)

        val setting = findViewById<WebView>(ViewIds.official_site_webview).settings
        setting.javaScriptEnabled = true // 设置与JS交互的权限
        setting.loadWithOverviewMode = true         // 缩放至屏幕的大小
        setting.useWideViewPort = true
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        setting.setSupportZoom(true)
        setting.builtInZoomControls = true // 设置内置的缩放控件
        setting.displayZoomControls = false // false 隐藏 true 显示
        setting.loadsImagesAutomatically = true // 支持自动加载图片
        setting.domStorageEnabled = true
        setting.blockNetworkImage = false

        // Both clients are inner classes, so they read and change this activity's views and its
        // loadError flag.
        findViewById<WebView>(ViewIds.official_site_webview).webChromeClient = OfficialMallWebChromeClient()
        findViewById<WebView>(ViewIds.official_site_webview).webViewClient = OfficialMallWebViewClient()
    }

    private fun releaseWebView() {
        // Stops the load, turns JavaScript off and clears history before destroy(); after destroy
        // the web view must not be used again.
        findViewById<WebView>(ViewIds.official_site_webview).stopLoading()
        findViewById<WebView>(ViewIds.official_site_webview).settings.javaScriptEnabled = false
        findViewById<WebView>(ViewIds.official_site_webview).clearHistory()
        findViewById<WebView>(ViewIds.official_site_webview).removeAllViews()
        findViewById<WebView>(ViewIds.official_site_webview).destroy()
    }

    /**
     * Keeps loadError and the error layout in step with each page load, and loads every followed
     * link inside this same web view.
     */
    inner class OfficialMallWebViewClient: WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new page start clears the previous error state and hides the error layout, so a
            // retry that succeeds shows the page again.
            loadError = false
            findViewById<FrameLayout>(ViewIds.webview_error_layout).visibility = View.GONE
        }

        /**
         * Also fires for failed sub-resources; only a failed main page switches the screen to the
         * error layout.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            if (!request.isForMainFrame) return

            loadError = true
            // A followed link hid the retry text; an error shows it again.
            findViewById<TextView>(ViewIds.webview_error_tv).visibility = View.VISIBLE

            // The message depends on connectivity: with a network the load-failed text is shown,
            // without one the network-failed text.
            val isNetwordConnected = NetworkUtils.isNetworkConnected(BaseApplication.getAppContext())
            val errorRes = if (isNetwordConnected) R.string.about_web_load_failed else R.string.about_web_network_failed
            findViewById<TextView>(ViewIds.webview_error_tv).text = getString(errorRes)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Marking loadError here means the next onPageFinished shows the error layout rather
            // than the web view.
            loadError = true
            handler.cancel() // 拒绝无效证书
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Both branches hide the progress bar; loadError only decides whether the web view or
            // the error layout is visible.
            if (loadError) {
                findViewById<ProgressBar>(ViewIds.official_site_progressbar).visibility = View.GONE
                findViewById<WebView>(ViewIds.official_site_webview).visibility = View.GONE
                findViewById<FrameLayout>(ViewIds.webview_error_layout).visibility = View.VISIBLE
            } else {
                findViewById<ProgressBar>(ViewIds.official_site_progressbar).visibility = View.GONE
                findViewById<WebView>(ViewIds.official_site_webview).visibility = View.VISIBLE
                findViewById<FrameLayout>(ViewIds.webview_error_layout).visibility = View.GONE
            }
        }

        /**
         * This request-based overload exists from API 24; the string overload below serves older
         * versions. Both load the link in this web view, hide the retry text and return true so no
         * other app handles it.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            view.loadUrl(request.url.toString())
            findViewById<TextView>(ViewIds.webview_error_tv).visibility = View.GONE
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            findViewById<TextView>(ViewIds.webview_error_tv).visibility = View.GONE
            return true
        }

    }

    /**
     * Feeds load progress into the progress bar and answers JavaScript alert and before-unload
     * dialogs itself instead of showing them.
     */
    inner class OfficialMallWebChromeClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            progressBar?.progress = newProgress

            // Hiding is posted to the current thread's looper, so it runs after this callback has
            // returned.
            if (newProgress >= 100) {
                Handler().post { hideProgressBar(this@OfficialMallActivity) }
            }
        }

        /**
         * 加载完成后，取消进度条显示
         */
        private fun hideProgressBar(activity: OfficialMallActivity) {
            if (activity.progressBar != null) {
                activity.progressBar?.visibility = View.GONE
            }
        }

        /**
         * Cancelling the result and returning true means the page's alert is never shown to the
         * user.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            result.cancel()
            return true
        }

        /***
         * 关闭web页面，原生前端js返回交互
         */
        override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // Confirming at once lets the page unload without asking the user.
            result.confirm()
            return true
        }
    }
    
}
