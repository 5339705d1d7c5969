/*
 * Clear-button input whose paste menu action inserts the clipboard text with leading and trailing
 * whitespace trimmed.
 */
package com.jaltatia.foundation;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

public class ClearAutoCompleteTextTrimPaste extends ClearAutoCompleteText {
    public ClearAutoCompleteTextTrimPaste(Context context) {
        super(context);
    }

    public ClearAutoCompleteTextTrimPaste(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean isConsumed = false;
        if (id == android.R.id.paste) {
            ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager.getText() != null) {
                String pasteStr = manager.getText().toString().trim();
                // Orders the selection ends, since a selection can run backwards, and clamps -1
                // (no selection) to 0; for example, selection 5..2 with clipboard " abc \n"
                // replaces 2..5 with "abc" and puts the cursor at 5.
                int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
                int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
                getText().replace(start, end, pasteStr);
                setSelection(start + pasteStr.length());
                isConsumed = true;
            }
        }
        // Other menu items, and a paste with no clipboard text, go to the superclass.
        return isConsumed || super.onTextContextMenuItem(id);
    }
}
