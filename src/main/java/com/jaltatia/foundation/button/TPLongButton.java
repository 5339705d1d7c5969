/*
 * A LinearLayout that inflates a shared long-button layout into itself and exposes that layout's
 * label through setText and getText. Enabling or disabling it also passes the state to an inner
 * layout view, so the inflated content tracks the wrapper's enabled state.
 */
package com.jaltatia.foundation.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.foundation.Ids;
import com.jaltatia.foundation.LayoutResources;

public class TPLongButton extends LinearLayout {

    private TextView textView;

    public TPLongButton(Context context) {
        super(context);
        initView(context);
    }

    public TPLongButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this view and
        // findViewById on the next line can reach the label.
        LayoutInflater.from(context).inflate(LayoutResources.view_common_long_button, this, true);
        textView = findViewById(Ids.common_long_button_tv);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Without this, only the outer wrapper would change state and the inflated inner layout
        // would keep its old enabled look.
        findViewById(Ids.common_long_button_layout).setEnabled(enabled);
    }

    /**
     * set text view's text
     *
     * @param str text
     */
    public void setText(CharSequence str) {
        textView.setText(str);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * set text view's text
     *
     * @param resId res id
     */
    public void setText(int resId) {
        textView.setText(resId);
    }
}
