package com.jaltatia.vpn.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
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

import androidx.annotation.RequiresApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.base.home.BaseActivity
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.network.NetworkUtils
import com.jaltatia.foundation.TitleBar
import com.jaltatia.foundation.ViewUtil
import com.jaltatia.vpn.R
import com.jaltatia.vpn.databinding.ActivityPolicyWebViewBinding

@Route(path = "/app/baseWebView")
class PolicyWebViewActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityPolicyWebViewBinding
    private val policy_webview get() = binding.policyWebview
    private val webview_titlebar get() = binding.webviewTitlebar
    private val webview_error_layout get() = binding.webviewErrorLayout
    private val webview_error_tv get() = binding.webviewErrorTv

    private var hasError = false

    private var linkUrl = ""
    private var linkName = ""

    companion object Launcher {
        /**
         * These extra keys must match the ones read in onCreate and setupWebView.
         */
        fun start(activity: Activity, linkUrl: String, linkName: String) {
            val intent = Intent(activity, PolicyWebViewActivity::class.java)
            intent.putExtra("intent_link_url", linkUrl)
            intent.putExtra("intent_link_name", linkName)
            activity.startActivity(intent)
        }
    }

    private fun releaseWebView() {
        policy_webview.stopLoading()
        policy_webview.settings.javaScriptEnabled = false
        policy_webview.clearHistory()
        policy_webview.clearCache(true)
        policy_webview.removeAllViews()
        policy_webview.destroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // A missing extra becomes an empty string, never null.
        linkUrl = intent.getStringExtra("intent_link_url") ?: ""
        policy_webview.loadUrl(linkUrl)
        policy_webview.settings.apply {
            // 启用JavaScript
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // 设置可以支持缩放
            setSupportZoom(true)
            // 设置出现缩放工具
            builtInZoomControls = true
            displayZoomControls = false
            //支持自动加载图片
            loadsImagesAutomatically = true
            domStorageEnabled = true
            blockNetworkImage = false
        }
        policy_webview.webChromeClient = PolicyChromeClient()
        policy_webview.webViewClient = PolicyWebViewClient()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_bar_left_back_iv -> finish()
            R.id.webview_error_tv -> {
                // Clearing history and cache first makes the retry fetch fresh, and back cannot
                // return to the failed page.
                policy_webview.clearHistory()
                policy_webview.clearCache(true)
                policy_webview.loadUrl(linkUrl)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPolicyWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        linkName = intent.getStringExtra("intent_link_name") ?: ""
        setupWebView()
        webview_titlebar.setTitle(linkName)
        webview_titlebar.setLeftBackImage(this)
        // Consuming the long click stops the WebView's own long-press handling, such as text
        // selection.
        policy_webview.setOnLongClickListener { view ->
            consumeLongClick(view)
        }
        ViewUtil.setOnClickListener(this, webview_error_tv)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseWebView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through web history first and only leaves the activity when there is
            // none.
            if (policy_webview.canGoBack()) {
                policy_webview.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun consumeLongClick(view: View): Boolean {
        return true
    }

    inner class PolicyWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // hasError is set by the error callbacks during this load and decides which view is
            // shown once loading ends.
            if (hasError) {
                policy_webview.visibility = View.GONE
                webview_error_layout.visibility = View.VISIBLE
            } else {
                policy_webview.visibility = View.VISIBLE
                webview_error_layout.visibility = View.GONE
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Clear the flag at each page start so a retry that succeeds is shown instead of the
            // old error.
            hasError = false
            webview_error_layout.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            hasError = true
            val netWorkAvailable = NetworkUtils.isNetworkConnected(BaseApplication.getAppContext())
            // The message depends on connectivity: no network versus a page that failed to load.
            webview_error_tv.text = getString(if (netWorkAvailable) {
                R.string.about_web_load_failed
            } else {
                R.string.about_web_network_failed
            })
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            hasError = true
            // Any SSL error cancels the load, and the flag makes onPageFinished show the error
            // layout.
            handler.cancel()
        }

        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val nextUrl = request.url.toString()
            view.loadUrl(nextUrl)
            webview_error_tv.visibility = View.GONE
            // Returning true after loading the URL here keeps every link inside this WebView. API
            // 24 and up calls this overload, older releases call the String one.
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            webview_error_tv.visibility = View.GONE
            return true
        }

    }

    class PolicyChromeClient : WebChromeClient() {

        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // Cancelling with true returned means the page's alert is never shown as a dialog.
            result.cancel()
            return true
        }

        override fun onJsBeforeUnload(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // Confirming lets the page unload without asking the user.
            result.confirm()
            return true
        }
    }
}
