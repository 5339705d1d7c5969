package com.jaltatia.base.ui.dialog

/**
 * A tag manager for dialog.
 */
object DialogTags {
    /**
     * All dialogs share this single tag, taken from the class's simple name.
     */
    private val TAG = SafeStateDialogFragment::class.java.simpleName
    @JvmStatic
    fun getTag(): String {
        return TAG
    }
}
