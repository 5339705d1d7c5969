package com.jaltatia.foundation.input;

/**
 * Told the whole text after each change.
 */
public interface TextChangeListener {
    boolean onTextChanged(CharSequence s);
}
