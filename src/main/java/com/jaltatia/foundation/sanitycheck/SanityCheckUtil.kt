/*
 * Declares validators that each check one input string and return a SanityCheckResult.
 */
package com.jaltatia.foundation.sanitycheck

import com.jaltatia.foundation.input.TPEditTextValidator

interface SanityCheckUtil {

    fun validateWirelessPassword(value:String): TPEditTextValidator.SanityCheckResult

    fun validateDeviceName(value:String): TPEditTextValidator.SanityCheckResult
}
