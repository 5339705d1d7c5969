/*
 * Hosts the verify flow for one pattern read from the launching intent, switching between three
 * fragments that share its LoginViewModel: account entry (mode 0), verification code (mode 1) and
 * password reset (mode 2). onCreate copies the intent extras into the view model, then initMode
 * picks the first screen. switchFragment keeps one instance per mode under that fragment's TAG,
 * showing the target and hiding the previous one. Fragments call switchFragment to advance, and
 * handleBack maps the back button to an earlier screen or to finishing.
 */
package com.jaltatia.account.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.ViewIds
import com.jaltatia.account.databinding.ActivityVerifyBinding
import com.jaltatia.account.viewmodel.LoginViewModel
import com.jaltatia.base.home.BaseActivity
import com.jaltatia.foundation.Logger

class VerifyActivity : BaseActivity() {

    /**
     * Created on first access with NewInstanceFactory and kept in the activity's store, so
     * fragments requesting LoginViewModel with this activity as owner get the same instance. After
     * the first read it is never null.
     */
    private var viewModel: LoginViewModel? = null
        get() {
            if (field == null) {
                field = ViewModelProvider(
                    this,
                    ViewModelProvider.NewInstanceFactory()
                )[LoginViewModel::class.java]
            }
            return field
        }

    private var pattern: String = "invalid"

    private fun readIntentExtras() {
        // Without the extra the flow defaults to forget_password; this replaces the initial
        // "invalid" before initMode reads the pattern.
        pattern = intent.getStringExtra("extra_pattern") ?: "forget_password"
        viewModel?.serverAddress = intent.getStringExtra("serverAddress") ?: ""
        viewModel?.userName = intent.getStringExtra("extra_user_name") ?: ""
        viewModel?.password = intent.getStringExtra("extra_password") ?: ""
        viewModel?.phoneNumber = intent.getStringExtra("extra_phone_number") ?: ""
        viewModel?.token = intent.getStringExtra("token") ?: ""
        viewModel?.needSavePwd = intent.getBooleanExtra("need_save_pwd", false)
    }

    /**
     * Moves to mode from with the given step; modes without a tag only log. If from is already
     * current, only an account fragment is updated: step is set and configureMode rebuilds it.
     * Otherwise the target is created with step on first use. When reused, a verification fragment
     * gets the new step and resetState, a reset fragment clears its inputs, and an account
     * fragment is shown as it was. The previous fragment is hidden rather than removed, so it
     * keeps its state.
     */
    fun switchFragment(from: Int, step: Int) {
        val tag = getFragmentTag(from)
        if (TextUtils.isEmpty(tag)) {
            Logger.log(TAG, "Invalid set active tab $from , current mode is $mode")
            return
        }
        if (mode == from) {
            val fragmentManager = this.supportFragmentManager
            val targetFragment = fragmentManager.findFragmentByTag(tag)
            if (targetFragment is VerifyAccountFragment) {
                targetFragment.apply {
                    this.step = step
                    configureMode()
                }
            }
            return
        }
        val oldMode = mode
        // mode is updated before createFragment so the new fragment is built for the target mode.
        mode = from
        val fragmentManager = this.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val targetFragment = fragmentManager.findFragmentByTag(tag)
        if (targetFragment == null) {
            transaction.add(ViewIds.verify_entrance_layout, createFragment(mode, step), tag)
        } else {
            (targetFragment as? VerifyVerifyFragment)?.apply {
                this.step = step
                resetState()
            }
            (targetFragment as? VerifyPwdFragment)?.apply {
                clearInputs()
            }
            transaction.show(targetFragment)
        }
        // On the first switch oldMode is -1, whose tag is empty, so nothing is hidden.
        val oldTag = getFragmentTag(oldMode)
        if (!TextUtils.isEmpty(oldTag)) {
            val tagFragment = fragmentManager.findFragmentByTag(oldTag)
            if (tagFragment != null) {
                transaction.hide(tagFragment)
            }
        }
        transaction.commit()
    }

    /**
     * Only modes 0 to 2 reach this from switchFragment, since other modes have no tag. The
     * reset-password fragment takes no step.
     */
    private fun createFragment(mode: Int, step: Int): Fragment {
        return when (mode) {
            0 -> {
                VerifyAccountFragment.newInstance(pattern, step)
            }
            1 -> {
                VerifyVerifyFragment.newInstance(pattern, step)
            }
            2 -> {
                VerifyPwdFragment.newInstance(pattern)
            }
            else -> {
                Fragment()
            }
        }
    }

    /**
     * Empty for any mode outside 0 to 2, which switchFragment treats as invalid.
     */
    private fun getFragmentTag(mode: Int): String {
        return when (mode) {
            0 -> {
                VerifyAccountFragment.TAG
            }
            1 -> {
                VerifyVerifyFragment.TAG
            }
            2 -> {
                VerifyPwdFragment.TAG
            }
            else -> {
                ""
            }
        }
    }

    // 0: verify account, 1: verification code, 2: reset password
    private var mode = -1

    /**
     * Chooses the first screen. The three listed patterns start on account entry at step 1, while
     * rebind and two-factor login start on the verification-code screen. Any other pattern passes
     * -1, which only logs and leaves the container empty.
     */
    private fun initMode() {
        when (pattern) {
            "forget_password", "modify_password_pattern", "double_factor_login_bind" -> {
                switchFragment(0, 1)
            }
            "rebind_phone_number", "double_factor_login" -> {
                switchFragment(1, 1)
            }
            else -> {
                switchFragment(-1, 1)
            }
        }
    }

    private var binding: ActivityVerifyBinding? = null
        get() {
            if (field == null) {
                // Inflated on first access and kept; onCreate sets its root as the content view.
                field = ActivityVerifyBinding.inflate(layoutInflater)
            }
            return field
        }


    private fun setupListeners() {
        binding!!.backButton.setOnClickListener {
            handleBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding!!.getRoot())
        readIntentExtras()
        // After recreation the fragment manager restores the screens, so only the mode is restored.
        mode = savedInstanceState?.getInt("verify_mode", -1) ?: -1
        // -1 means no saved mode, so initMode runs on a fresh start or after a recreation that
        // happened before any screen was chosen.
        if (mode == -1) {
            initMode()
        }
        setupListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("verify_mode", mode)
    }

    /**
     * Back goes only through handleBack, without the default behaviour, so the activity closes
     * only when handleBack finishes it.
     */
    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Maps back per mode and pattern. For rebind_phone_number, once the account screen's reply has
     * switched to mode 1 with step 2, back returns to account entry at step 1; with any other step
     * the activity finishes. Pairs not listed, and mode -1, leave the back press without effect.
     */
    private fun handleBack() {
        when (mode) {
            0 -> {
                when (pattern) {
                    "forget_password" -> {
                        val fragmentTag = getFragmentTag(0)
                        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                        if (fragment is VerifyAccountFragment && fragment.step == 2) {
                            switchFragment(0, 1)
                        } else {
                            finish()
                        }
                    }
                    else -> {
                        finish()
                    }
                }
            }
            1 -> {
                when (pattern) {
                    "double_factor_login" -> {
                        finish()
                    }
                    "forget_password" -> {
                        switchFragment(0, 2)
                    }
                    "rebind_phone_number" -> {
                        val fragmentTag = getFragmentTag(1)
                        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                        if (fragment is VerifyVerifyFragment && fragment.step == 2) {
                            switchFragment(0, 1)
                        } else {
                            finish()
                        }
                    }
                    "double_factor_login_bind" -> {
                        switchFragment(0, 1)
                    }
                }
            }
            2 -> {
                when (pattern) {
                    "forget_password" -> {
                        switchFragment(0, 2)
                    }
                    "modify_password_pattern" -> {
                        switchFragment(0, 1)
                    }
                }
            }
        }
    }

    companion object {

        private val TAG = VerifyActivity::class.java.simpleName

        /**
         * These extra keys, like those in startForResult, must match the keys read in
         * readIntentExtras, and the pattern must be one initMode recognises.
         */
        fun start(
            activity: Activity, pattern: String, serverAddress: String, username: String,
            password: String, phoneNumber: String, token: String, needSavePwd: Boolean
        ) {
            activity.startActivity(Intent(activity, VerifyActivity::class.java).apply {
                putExtra("extra_pattern", pattern)
                putExtra("serverAddress", serverAddress)
                putExtra("extra_user_name", username)
                putExtra("extra_password", password)
                putExtra("extra_phone_number", phoneNumber)
                putExtra("token", token)
                putExtra("need_save_pwd", needSavePwd)
            })
        }

        /**
         * Carries the same extras as start, launched from a fragment so the result is delivered
         * back to it under requestCode.
         */
        fun startForResult(
            fragment: Fragment, requestCode: Int, pattern: String,
            serverAddress: String, username: String, password: String,
            phoneNumber: String, token: String, needSavePwd: Boolean
        ) {
            fragment.startActivityForResult(
                Intent(fragment.context, VerifyActivity::class.java).apply {
                    putExtra("extra_pattern", pattern)
                    putExtra("serverAddress", serverAddress)
                    putExtra("extra_user_name", username)
                    putExtra("extra_password", password)
                    putExtra("extra_phone_number", phoneNumber)
                    putExtra("token", token)
                    putExtra("need_save_pwd", needSavePwd)
                }, requestCode
            )
        }
    }
}
