/*
 * Subclasses WebView so that every constructor picks its context from the running API level before
 * calling the super constructor.
 */
package com.jaltatia.foundation.webview

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * On API 21-22 the WebView is created with a context built from a fresh Configuration.
 */
class TPLollipopFixedWebView : WebView {
    /**
     * The version check must sit inline in the super call, so each constructor repeats it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        ) context.createConfigurationContext(Configuration()) else context, attrs
    )
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int) : super(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        ) context.createConfigurationContext(Configuration()) else context, attrs, defStyleAttr
    )
    /**
     * Passes null attrs, so it reaches the same API check.
     */
    constructor(context: Context) : this( context, null)

}
