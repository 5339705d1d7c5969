/*
 * Help page of the authenticator flow, built on `TotpBindHelpFragment`, that sets its title, tips
 * and input texts from the view model's action and its own `step`. Step 1 is the entry page of a
 * bind flow and the only step that shows the confirm button. Other steps, such as 2, are reached
 * from the verify page. The back and confirm buttons navigate through the host
 * `AuthenticatorActivity`. The texts are worked out again on resume, because the activity may
 * reuse this instance with a new `step`.
 */
package com.jaltatia.account.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds
import com.jaltatia.openvpnimpl.bean.TOTPVerifyCodeAction

class AuthenticatorHelpFragment : TotpBindHelpFragment() {
    companion object {
        private val TAG = AuthenticatorHelpFragment::class.java.simpleName

        /**
         * The step is passed in the arguments under "extra_step"; a reused instance gets `step`
         * set directly by the activity instead.
         */
        fun newInstance(step: Int): AuthenticatorHelpFragment {
            Bundle().apply {
                putInt("extra_step", step)
            }.run {
                val fragment = AuthenticatorHelpFragment()
                fragment.arguments = this
                return fragment
            }
        }

        fun getTag() = TAG
    }

    private fun isStepOne(): Boolean {
        return step == 1
    }

    /**
     * Works like the activity's back handling for this page: step 1 closes the whole flow, and any
     * other step returns to the verify page.
     */
    private fun onBackClicked(view: View?) {
        if (isStepOne()) {
            activity?.finish()
        } else {
            (activity as? AuthenticatorActivity)?.switchFragment(0, -1)
        }
    }

    /**
     * Confirm always leads to the verify page, using -1, the step value passed for that page.
     */
    private fun onConfirmClicked(view: View?) {
        (activity as? AuthenticatorActivity)?.switchFragment(0, -1)
    }

    /**
     * Bind uses different title and tips texts for step 1 and for later steps. Unbind leaves the
     * title as it is. Any other action changes no text, only the confirm button's visibility.
     */
    private fun updateHelpTexts() {
        requireView().findViewById<View>(ViewIds.totp_bind_help_confirm_iv).visibility =
            if (isStepOne()) View.VISIBLE else View.GONE
        val action = viewModel.action
        if (action == TOTPVerifyCodeAction.ACTION_BIND.action) {
            if (isStepOne()) {
                requireView().findViewById<TextView>(ViewIds.totp_bind_help_title_tv).text =
                    getString(StringIds.account_totp_help_validator)
                requireView().findViewById<TextView>(ViewIds.totp_bind_help_tips_tv).text =
                    getString(StringIds.account_totp_help_tutorial)
            } else {
                requireView().findViewById<TextView>(ViewIds.totp_bind_help_title_tv).text =
                    getString(StringIds.account_common_help)
                requireView().findViewById<TextView>(ViewIds.totp_bind_help_tips_tv).text =
                    getString(StringIds.account_totp_help_bind_validator)
            }
            requireView().findViewById<TextView>(ViewIds.totp_bind_help_input_content_tv).text =
                getString(StringIds.account_totp_help_content3)
        } else if (action == TOTPVerifyCodeAction.ACTION_UNBIND.action) {
            requireView().findViewById<TextView>(ViewIds.totp_bind_help_tips_tv).text =
                getString(StringIds.account_totp_help_unbind_validator)
            requireView().findViewById<TextView>(ViewIds.totp_bind_help_input_content_tv).text =
                getString(StringIds.account_totp_help_content4)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        updateHelpTexts()
        requireView().findViewById<ImageView>(ViewIds.totp_bind_help_back_iv).setOnClickListener(
            this::onBackClicked
        )
        requireView().findViewById<TextView>(ViewIds.totp_bind_help_confirm_iv).setOnClickListener(
            this::onConfirmClicked
        )
    }

    /**
     * Runs `updateHelpTexts` again so that a `step` changed by the activity shows up when this
     * hook is called.
     */
    override fun onMyResume() {
        super.onMyResume()
        updateHelpTexts()
    }
}
