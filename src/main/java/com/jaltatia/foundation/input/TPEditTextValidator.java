package com.jaltatia.foundation.input;

import androidx.annotation.Nullable;

/**
 * Checks the text of a TPCommonEditText. A null result means "nothing to report".
 */
public interface TPEditTextValidator {

    @Nullable
    SanityCheckResult validate(TPCommonEditText editText, String s);

    /**
     * errorCode: negative for an error, whose text is errorMsg; 3/4/5 report password strength.
     * The native sanity check builds this class by name through its (int, String) constructor.
     */
    class SanityCheckResult {
        public int errorCode;
        @Nullable
        public String errorMsg;

        public SanityCheckResult(int errorCode, @Nullable String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }
}
