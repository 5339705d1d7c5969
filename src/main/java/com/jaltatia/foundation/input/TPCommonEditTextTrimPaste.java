/*
 * An edit text whose paste replaces the field's whole contents with the clipboard text, trimmed of
 * leading and trailing whitespace, and puts the cursor at the end.
 */
package com.jaltatia.foundation.input;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

public class TPCommonEditTextTrimPaste extends TPCommonEditText {
    public TPCommonEditTextTrimPaste(Context context) {
        super(context);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Default handling runs first, so after a paste the text it inserted is overwritten below;
        // other menu ids keep the default result.
        boolean ret = super.onTextContextMenuItem(id);
        if(id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Example: pasting "  abc \n" into a field holding "xy" leaves "abc". When the
            // clipboard holds no text, the default paste result stands.
            if(clipboard.getText() != null) {
                setText(clipboard.getText().toString().trim());
                setSelection(getText().length());
                ret = true;
            }
        }
        return ret;
    }

    public TPCommonEditTextTrimPaste(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
