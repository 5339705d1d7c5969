/*
 * Same account field built from a different layout resource; only the inflated layout id changes.
 */
package com.jaltatia.foundation;

import android.content.Context;
import android.util.AttributeSet;

public class AccountAutoCompleteViewTrimPaste extends AccountAutoCompleteView {
    public AccountAutoCompleteViewTrimPaste(Context context) {
        super(context);
    }

    public AccountAutoCompleteViewTrimPaste(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountAutoCompleteViewTrimPaste(Context context, AttributeSet attrs,
                                            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The parent constructor calls this through initViews before this class's fields are set, so
     * it must return a constant.
     */
    @Override
    protected int getInflateID() {
        return LayoutResources.view_account_auto_complete_trim_paste;
    }

}
