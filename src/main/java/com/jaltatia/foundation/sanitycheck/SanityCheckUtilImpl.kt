/*
 * Runs string checks in a native library. Each validator builds a SanityCheckObject holding a type
 * ordinal and bounds, then hands it to sanityCheck.
 */
package com.jaltatia.foundation.sanitycheck

import com.jaltatia.foundation.input.TPEditTextValidator

object SanityCheckUtilImpl :SanityCheckUtil{

    /**
     * Runs on first access of the object, so the library is loaded before any external call is
     * made.
     */
    init {
        System.loadLibrary("sanitycheck")
    }

    override fun validateWirelessPassword(value:String) :TPEditTextValidator.SanityCheckResult{
        // Bounds 8 and 63 match the length messages in getErrorMessage.
        val result = sanityCheck(value, SanityCheckObject(InputStringType.WIRELESS_PASSWORD.ordinal, 8, 63))
        result.errorMsg = getErrorMessage(result.errorCode)
        return result;
    }

    override fun validateDeviceName(value:String) :TPEditTextValidator.SanityCheckResult{
        // errorMsg is left as the native call returned it.
        return sanityCheck(value, SanityCheckObject(InputStringType.DEVICE_NAME.ordinal, 1, 32))
    }

    /**
     * 一般检查：String是否符合要求
     * @param value 待检查的字符串
     * @param sanityCheckObject value的类型以及长度限制
     * @return 检查结果，errorCode 为具体结果
     */
    fun sanityCheck(value: String, sanityCheckObject: SanityCheckObject): TPEditTextValidator.SanityCheckResult {
        return sanityCheckExNative(value, sanityCheckObject)
    }

    /**
     * 由 native 库执行的检查
     */
    private external fun sanityCheckExNative(value: String, sanityCheckObject: SanityCheckObject): TPEditTextValidator.SanityCheckResult

    private fun getErrorMessage(errorCode: Int): String {
        var result: String
        // Codes without a case, including 0, yield an empty string.
        when (errorCode) {
            3 -> result = "密码强度：强"
            4 -> result = "密码强度：中"
            5 -> result = "密码强度：弱"
            -2 -> result = "输入的密码包含非法字符"
            -3 -> result = "长度不足，请输入8-63位字符"
            -4 -> result = "最多输入63个字符，1个中文字符算3个字符"
            -7 -> result = "请输入密码"
            else -> result = ""
        }
        return result
    }

}
