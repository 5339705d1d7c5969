/*
 * Span that, on click, routes to /app/baseWebView with the url and name as bundle extras, and
 * draws as blue text without an underline.
 */
package com.jaltatia.base.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.jaltatia.base.util.router.Navigator;

/**
 * Link span that opens its url in the app's web view when clicked
 */
public class URLSpanLink extends URLSpan {

    private final String url;
    private final String name;

    public URLSpanLink(String url, String name) {
        super(url);
        this.url = url;
        this.name = name;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_link_url", url);
        bundle.putString("intent_link_name", name);
        // Passing -1 makes Navigator skip the flags.
        Navigator.navigate("/app/baseWebView", -1, bundle);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The parent sets the link color and underline first, and the two lines after it override
        // both.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#1994FF"));
    }
}
