/*
 * Dialog fragment that avoids committing show or dismiss after the FragmentManager has saved
 * state. Every instance uses the single tag from DialogTags, so showOrReplace swaps out whichever
 * such dialog is already added.
 */
package com.jaltatia.base.ui.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jaltatia.base.home.LogUtils

open class SafeStateDialogFragment : DialogFragment() {
    private var AllowShowAgain : Boolean = false

    @JvmOverloads
    open fun showOrReplace(manager: FragmentManager, replace : Boolean = true) {
        val dialog : Fragment? = manager.findFragmentByTag(DialogTags.getTag())
        if(dialog == null)
            show(manager,DialogTags.getTag())
        else if(dialog.isAdded && replace) {
            manager.beginTransaction().remove(dialog).commit()
            show(manager,DialogTags.getTag())
        }
    }

    override fun dismiss() {
        fragmentManager?.let {
            // A plain dismiss after state is saved would throw, so the state-loss variant is used.
            if(it.isStateSaved) {
                this.dismissAllowingStateLoss()
            }else
                super.dismiss()
        }
    }


    override fun show(manager: FragmentManager, tag: String?) {
        if(manager.isStateSaved) {
            LogUtils.error(DialogTags.getTag(), "isStateSaved:true")
            if(AllowShowAgain)
                // Only when AllowShowAgain is true is the dialog added despite saved state;
                // otherwise it is just logged.
                manager.beginTransaction().add(0,this,tag).commitAllowingStateLoss()
            else
                LogUtils.error(DialogTags.getTag(), "isStateSaved:true but not show again")
        } else {
            val dialogFragment = manager.findFragmentByTag(tag)
            // Showing is skipped only when this same instance is already added under the tag.
            if(dialogFragment==null || this != dialogFragment || !dialogFragment.isAdded)
                super.show(manager,tag)
        }
    }

}
