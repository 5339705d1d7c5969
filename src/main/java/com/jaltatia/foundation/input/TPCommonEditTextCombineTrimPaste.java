/*
 * Same combined input, but inflated from the trim-paste layout; getInflateID is the only override,
 * so all other behaviour comes from TPCommonEditTextCombine.
 */
package com.jaltatia.foundation.input;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltatia.foundation.LayoutResources;

public class TPCommonEditTextCombineTrimPaste extends TPCommonEditTextCombine {
    public TPCommonEditTextCombineTrimPaste(Context context) {
        super(context);
    }

    @Override
    protected int getInflateID() {
        // Read by the base initView inside the superclass constructor, before this class's
        // constructor body runs.
        return LayoutResources.view_common_edit_text_trim_paste;
    }

    public TPCommonEditTextCombineTrimPaste(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
