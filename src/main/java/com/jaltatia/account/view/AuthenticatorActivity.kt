/*
 * Hosts a two-page authenticator flow in one container, a verification page at index 0 and a help
 * page at index 1, and moves between them by showing and hiding fragments that it finds by tag.
 * `initData` fills the view model with the token and user name from `VPNControlContext` and with
 * the action taken from the launch intent. `currentStep` holds the index of the page on screen and
 * is saved across recreation. `switchFragment` is the single way pages change, and both fragments
 * call it through their host activity. `onBackPressed` picks the next page from `currentStep` and
 * from the help fragment's `step`.
 */
package com.jaltatia.account.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.viewmodel.TotpVerifyViewModel
import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.openvpnimpl.home.VPNControlContext

class AuthenticatorActivity : BaseVMActivity<TotpVerifyViewModel>() {

    /**
     * Index of the visible page, 0 or 1, or -1 before any page is shown; `switchFragment` compares
     * against it to skip switching to the page already shown.
     */
    private var currentStep = -1

    // Index 0 is the verification page, index 1 the help page.
    private fun createFragment(index: Int, step: Int): Fragment {
        // Any other index gives a blank `Fragment`, but `switchFragment` never gets this far for
        // such indexes, because their tag is empty.
        return when (index) {
            0 -> AuthenticatorVerifyFragment.newInstance()
            1 -> AuthenticatorHelpFragment.newInstance(step)
            else -> Fragment()
        }
    }

    /**
     * Tags are used both to add fragments and to find them again later, so each page needs a fixed
     * tag; an empty tag marks an unknown index.
     */
    private fun getFragmentTag(index: Int): String {
        return when (index) {
            0 -> AuthenticatorVerifyFragment.getTag()
            1 -> AuthenticatorHelpFragment.getTag()
            else -> ""
        }
    }

    companion object {
        /**
         * The action is read back in `initData`; if the extra is missing it becomes an empty
         * string.
         */
        fun start(activity: Activity, action: String) {
            Intent(activity, AuthenticatorActivity::class.java).run {
                putExtra("extra_action", action)
                activity.startActivity(this)
            }
        }
    }

    override fun getLayoutResId() = LayoutIds.activity_for_switch_fragment

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.let {
            it.token = VPNControlContext.getInstance().userLoginDetailBean.token
            it.userName = VPNControlContext.getInstance().userLoginDetailBean.userName
            it.action = intent.getStringExtra("extra_action") ?: ""
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // After recreation the fragments are restored; keep the page that was shown.
        currentStep = savedInstanceState?.getInt("current_step", -1) ?: -1
        // After recreation the fragment manager restores the fragments with their shown or hidden
        // state, so nothing is added again.
        if (currentStep != -1) {
            return
        }
        // A bind flow opens on the help page at step 1; any other action opens straight on the
        // verify page.
        if (viewModel.isBindAction()) {
            switchFragment(1, 1)
        } else {
            switchFragment(0, -1)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_step", currentStep)
    }

    override fun initVM(): TotpVerifyViewModel {
        return ViewModelProvider(this)[TotpVerifyViewModel::class.java]
    }

    fun switchFragment(index: Int, step: Int) {
        val tag = getFragmentTag(index)
        if (TextUtils.isEmpty(tag)) {
            return
        }
        // Asking for the page already shown does nothing, so its `step` stays as it was; for
        // example, `switchFragment(1, 2)` while index 1 is visible keeps the old step.
        if (index != currentStep) {
            // The old tag must be read before `currentStep` is overwritten; when it was -1 the tag
            // is empty and nothing is hidden.
            val previoisTag = getFragmentTag(currentStep)
            currentStep = index
            val manager: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = manager.beginTransaction()
            // An existing fragment is reused and shown. Only a reused help fragment needs `step`
            // set here, because a new one gets it through its arguments.
            var curr = manager.findFragmentByTag(tag)
            if (curr == null) {
                transaction.add(ViewIds.fragment_fl, createFragment(currentStep, step), tag)
            } else {
                if (curr is AuthenticatorHelpFragment) {
                    curr.step = step
                }
                transaction.show(curr)
            }
            if (!TextUtils.isEmpty(previoisTag)) {
                curr = manager.findFragmentByTag(previoisTag)
                if (curr != null) {
                    transaction.hide(curr)
                }
            }
            transaction.commit()
        }
    }

    override fun onBackPressed() {
        // On the verify page, back returns to help step 1 in a bind flow and otherwise closes the
        // activity. On the help page, step 1 closes the activity and other steps, such as 2,
        // return to the verify page. With -1 back does nothing.
        when (currentStep) {
            0 -> {
                if (viewModel.isBindAction()) {
                    switchFragment(1, 1)
                } else {
                    finish()
                }
            }
            1 -> {
                val curr =
                    supportFragmentManager.findFragmentByTag(getFragmentTag(currentStep)) as? AuthenticatorHelpFragment
                if (curr?.step == 1) {
                    finish()
                } else {
                    switchFragment(0, -1)
                }
            }
            else -> {}
        }
    }
}
