/*
 * Shows a web page whose URL and title arrive as intent extras, and swaps in an error layout with
 * a retry text when the main page fails to load. Launcher.start puts the two extras; onCreate
 * reads the title, and setupWebView reads the URL, loads it and installs the two clients. The
 * inner WebViewClient shares the hasError flag with the activity: onPageStarted clears it,
 * main-frame or SSL errors set it, and onPageFinished uses it to choose whether the WebView or the
 * error layout is visible. Tapping the retry text reloads the same URL, back steps through web
 * history before closing, and onDestroy tears the WebView down.
 */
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
import android.view.ViewGroup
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

    /**
     * Set by main-frame load errors and SSL errors, cleared when a page starts, and read in
     * onPageFinished.
     */
    private var hasError = false

    // The layout is set by setContentView(id); the binding wraps the view it put into content.
    private val binding by lazy { ActivityPolicyWebViewBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }

    /**
     * Kept so a retry reloads the first URL even after links have been followed.
     */
    private var linkUrl = ""
    private var linkName = ""

    companion object Launcher {
        fun start(activity: Activity, linkUrl: String, linkName: String) {
            val intent = Intent(activity, PolicyWebViewActivity::class.java)
            intent.putExtra("intent_link_url", linkUrl)
            intent.putExtra("intent_link_name", linkName)
            activity.startActivity(intent)
        }
    }

    /**
     * Called only from onDestroy; after destroy() the WebView must not be used again.
     */
    private fun releaseWebView() {
        binding.policyWebview.stopLoading()
        binding.policyWebview.settings.javaScriptEnabled = false
        binding.policyWebview.clearHistory()
        binding.policyWebview.clearCache(true)
        binding.policyWebview.removeAllViews()
        binding.policyWebview.destroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // A missing extra becomes an empty string, which is still passed to loadUrl.
        linkUrl = intent.getStringExtra("intent_link_url") ?: ""
        binding.policyWebview.loadUrl(linkUrl)
        // A wide view port with overview mode fits wide pages to the screen width; pinch zoom
        // works while the on-screen zoom buttons stay hidden.
        binding.policyWebview.settings.apply {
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
        binding.policyWebview.webChromeClient = PolicyChromeClient()
        binding.policyWebview.webViewClient = PolicyWebViewClient()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_bar_left_back_iv -> finish()
            // History and cache are cleared first so the original linkUrl is fetched again, and
            // the client callbacks then set visibility afresh.
            R.id.webview_error_tv -> {
                binding.policyWebview.clearHistory()
                binding.policyWebview.clearCache(true)
                binding.policyWebview.loadUrl(linkUrl)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before binding is first touched, because the lazy binding looks up the child
        // this layout puts into the content view.
        setContentView(R.layout.activity_policy_web_view)
        linkName = intent.getStringExtra("intent_link_name") ?: ""
        setupWebView()
        binding.webviewTitlebar.setTitle(linkName)
        binding.webviewTitlebar.setLeftBackImage(this)
        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, does not start.
        binding.policyWebview.setOnLongClickListener { view ->
            consumeLongClick(view)
        }
        ViewUtil.setOnClickListener(this, binding.webviewErrorTv)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseWebView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first walks the WebView's history; only when there is no earlier page does the key
        // go to the activity, which finishes by default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.policyWebview.canGoBack()) {
                binding.policyWebview.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun consumeLongClick(view: View): Boolean {
        return true
    }

    inner class PolicyWebViewClient : WebViewClient() {

        /**
         * Runs after onPageStarted and any errors for the same load, so hasError describes that
         * load; for example, a main-frame DNS failure makes the error layout replace the WebView.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (hasError) {
                binding.policyWebview.visibility = View.GONE
                binding.webviewErrorLayout.visibility = View.VISIBLE
            } else {
                binding.policyWebview.visibility = View.VISIBLE
                binding.webviewErrorLayout.visibility = View.GONE
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Reset for each load so that an earlier failure is not carried over to the new page.
            hasError = false
            binding.webviewErrorLayout.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Failures of subresources such as images or scripts are ignored; only the main
            // document sets the error state.
            if (!request.isForMainFrame) return
            hasError = true
            // A followed link hid the retry text; an error shows it again.
            binding.webviewErrorTv.visibility = View.VISIBLE
            // With a connection the page itself failed, so the load-failed text is shown; without
            // one, the network text is shown.
            val netWorkAvailable = NetworkUtils.isNetworkConnected(BaseApplication.getAppContext())
            binding.webviewErrorTv.text = getString(if (netWorkAvailable) {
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
            // Cancelling stops the load at the certificate error, and hasError makes
            // onPageFinished show the error layout.
            hasError = true
            handler.cancel()
        }

        /**
         * On API 24 and later this overload is used; each link loads in this same WebView, and
         * returning true stops the WebView from handling it itself.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val nextUrl = request.url.toString()
            view.loadUrl(nextUrl)
            binding.webviewErrorTv.visibility = View.GONE
            return true
        }

        /**
         * The older overload behaves the same way.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            binding.webviewErrorTv.visibility = View.GONE
            return true
        }

    }

    /**
     * Nested rather than inner, so it holds no reference to the activity.
     */
    class PolicyChromeClient : WebChromeClient() {

        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // The alert is dismissed at once, and returning true means no dialog appears.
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
