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
        boolean isConsumed = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste) {
            ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Runs only when the clipboard holds text. Otherwise the default result is returned.
            if (manager.getText() != null) {
                String pasteStr = manager.getText().toString();
                setText(pasteStr.trim());
                setSelection(getText().length());
                isConsumed = true;
            }
        }
        return isConsumed;
    }
}
