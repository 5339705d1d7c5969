/*
 * Supplies the one fragment tag that every dialog shares, namely the simple class name of
 * SafeStateDialogFragment.
 */
package com.jaltatia.foundation.dialog

/**
 * 对话框tag
 */
object DialogTags {
    private val TAG = SafeStateDialogFragment::class.java.simpleName

    @JvmStatic
    fun getTag(): String {
        return TAG
    }
}
