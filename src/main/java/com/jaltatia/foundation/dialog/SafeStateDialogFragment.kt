/*
 * Shows and dismisses a dialog only in ways that will not throw once the FragmentManager has saved
 * its state. Every dialog is shown under the shared DialogTags tag, so showReplacing can find a
 * previous dialog and swap it for this one.
 */
package com.jaltatia.foundation.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jaltatia.foundation.Logger

open class SafeStateDialogFragment : DialogFragment() {

    /**
     * 再次显示
     */
    private var showAgain: Boolean = false

    override fun dismiss() {
        // A fragment that is not attached has no manager, so dismiss then does nothing.
        val ft = fragmentManager ?: return

        // A normal commit after the state is saved throws, so the state-loss variant is used
        // instead.
        if (ft.isStateSaved) {
            dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    /**
     * @param manager       fragment的manager
     * @param isNeedReplace 是否需要替换dialog的fragment
     */
    @JvmOverloads
    open fun showReplacing(manager: FragmentManager, isNeedReplace: Boolean = true) {
        val prevFragment = manager.findFragmentByTag(DialogTags.getTag())
        if (prevFragment == null) {
            this.show(manager, DialogTags.getTag())
        } else {
            // If the previous dialog is present but not added, or isNeedReplace is false, nothing
            // is shown.
            if (prevFragment.isAdded && isNeedReplace) {

                val ft = manager.beginTransaction()
                ft.remove(prevFragment)
                // The removal is queued before this dialog's add transaction, so the old dialog
                // goes first.
                ft.commit()
                this.show(manager, DialogTags.getTag())
            }
        }
    }

    override fun show(manager: FragmentManager, nullableTag: String?) {
        if (manager.isStateSaved()) {
            Logger.d(DialogTags.getTag(), "isStateSaved:true")

            if (showAgain) {
                val ft = manager.beginTransaction()
                // Container id 0 adds the fragment without placing it in a view, so it appears
                // only as a dialog.
                ft.add(0, this, nullableTag)
                ft.commitAllowingStateLoss()
            } else {
                Logger.d(DialogTags.getTag(), "isStateSaved:true but not show again")
            }
        } else {
            val prevDialog = manager.findFragmentByTag(nullableTag)
            // Calling show twice on the same added instance is ignored instead of adding it again.
            if (prevDialog == null || prevDialog != this || !prevDialog.isAdded()) {
                super.show(manager, nullableTag)
            }
        }
    }

}
