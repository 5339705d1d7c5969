/*
 * Hosts a TOTP check as one of three pages in a single container, and the action passed at launch
 * picks the first page. start packs the login data into extras, initData copies them into the
 * shared TotpVerifyViewModel, and initView opens page 0 for ACTION_LOGIN_BIND or page 2 for
 * ACTION_LOGIN. showPage is the only place that swaps pages: it adds or shows the target fragment,
 * hides the previous one and records the index in currentPage, and both back handling and the code
 * page's buttons go through it.
 */
package com.jaltatia.account.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.viewmodel.TotpVerifyViewModel
import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.openvpnimpl.bean.TOTPVerifyCodeAction

/**
 * TOTP 验证页面，在解绑提示、绑定帮助和验证码输入三个 fragment 之间切换。
 */
class TotpVerifyActivity : BaseVMActivity<TotpVerifyViewModel>() {
    /**
     * Index of the page now shown. -1 means none yet: it maps to an empty tag, so the first
     * showPage hides nothing and onBackPressed matches no branch.
     */
    private var currentPage: Int = -1

    companion object Launcher {
        fun start(
            activity: Activity,
            token: String,
            userName: String,
            action: String,
            serverAddress: String,
            password: String,
            needSavePwd: Boolean
        ) {
            // These extra keys must match the ones read back in initData.
            val intent = Intent(activity, TotpVerifyActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("extra_user_name", userName)
            intent.putExtra("extra_action", action)
            intent.putExtra("serverAddress", serverAddress)
            intent.putExtra("extra_password", password)
            intent.putExtra("need_save_pwd", needSavePwd)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.activity_for_switch_fragment
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra becomes "" or false. An empty action matches neither branch in
        // initView, so no page is shown.
        viewModel.token = intent.getStringExtra("token") ?: ""
        viewModel.userName = intent.getStringExtra("extra_user_name") ?: ""
        viewModel.action = intent.getStringExtra("extra_action") ?: ""
        viewModel.serverAddress = intent.getStringExtra("serverAddress") ?: ""
        viewModel.password = intent.getStringExtra("extra_password") ?: ""
        viewModel.needSavePwd = intent.getBooleanExtra("need_save_pwd", false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (viewModel.action == TOTPVerifyCodeAction.ACTION_LOGIN_BIND.action) {
            showPage(0)
        } else if (viewModel.action == TOTPVerifyCodeAction.ACTION_LOGIN.action) {
            showPage(2)
        }
    }

    /**
     * showPage calls this only for indexes 0 to 2, because any other index has an empty tag and
     * returns before it gets here. step reaches only the bind help page.
     */
    private fun createFragment(pageIndex: Int, step: Int): Fragment {
        return when (pageIndex) {
            0 -> TotpUnbindFragment.newInstance()
            1 -> TotpBindHelpFragment.newInstance(step)
            2 -> TotpVerifyFragment.newInstance()
            else -> Fragment()  // 默认情况
        }
    }

    private fun getTagForPage(pageIndex: Int): String {
        return when (pageIndex) {
            0 -> TotpUnbindFragment.TAG
            1 -> TotpBindHelpFragment.TAG
            2 -> TotpVerifyFragment.getTag()
            else -> ""
        }
    }

    /**
     * Removing rather than hiding means the next showPage for that page finds no fragment under
     * the tag and builds a new one.
     */
    private fun removeFragmentByTag(tag: String) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /**
     * Example: with page 2 current, showPage(1, 2) sets currentPage to 1, finds the existing help
     * fragment, sets its step to 2 and hides its confirm icon, shows it, then hides the verify
     * fragment, all in one commit. A call with the current index does nothing, so step is not
     * updated then.
     */
    fun showPage(pageIndex: Int, step: Int = 1) {
        val pageTag = getTagForPage(pageIndex)
        if (TextUtils.isEmpty(pageTag)) return
        if (pageIndex != currentPage) {
            val tempCurrentPage = currentPage
            // currentPage must change before createFragment reads it, and the old value is kept to
            // find the page to hide.
            currentPage = pageIndex

            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            var fragment = fragmentManager.findFragmentByTag(pageTag)
            if (fragment == null) {
                transaction.add(ViewIds.fragment_fl, createFragment(currentPage, step), pageTag)
            } else {
                // A reused help fragment does not get step through newInstance, so step and the
                // confirm icon are set here. requireView needs that fragment's view to exist
                // already.
                if (fragment is TotpBindHelpFragment) {
                    fragment.step = step
                    when (fragment.step) {
                        1 -> {
                            fragment.requireView()
                                .findViewById<View>(ViewIds.totp_bind_help_confirm_iv).visibility =
                                View.VISIBLE
                        }

                        2 -> {
                            fragment.requireView()
                                .findViewById<View>(ViewIds.totp_bind_help_confirm_iv).visibility =
                                View.GONE
                        }
                    }
                }
                transaction.show(fragment)
            }
            val fromPageTag = getTagForPage(tempCurrentPage)
            if (!TextUtils.isEmpty(fromPageTag)) {
                fragment = fragmentManager.findFragmentByTag(fromPageTag)
                if (fragment != null) {
                    transaction.hide(fragment)
                }
            }
            transaction.commit()
        }
    }

    /**
     * Super is not called, so only the finish calls here leave the activity. On the help page,
     * step 1 drops the help fragment and goes back to the unbind page, while step 2 returns to the
     * code page.
     */
    override fun onBackPressed() {
        when (currentPage) {
            0 -> {
                finish()
            }

            1 -> {
                val pageTag = getTagForPage(currentPage)
                val fragment = supportFragmentManager.findFragmentByTag(pageTag)
                if (fragment is TotpBindHelpFragment) {
                    when (fragment.step) {
                        1 -> {
                            val fragmentTag = TotpBindHelpFragment.TAG
                            removeFragmentByTag(fragmentTag)
                            showPage(0)
                        }

                        2 -> {
                            showPage(2)
                        }
                    }
                }
            }

            // Matches the code page's back icon: the bind flow drops the verify fragment and
            // reopens help at step 1, and a plain login closes the activity.
            2 -> {
                if (viewModel.action == TOTPVerifyCodeAction.ACTION_LOGIN_BIND.action) {
                    val fragmentTag = TotpVerifyFragment.getTag()
                    removeFragmentByTag(fragmentTag)
                    showPage(1, 1)
                } else if (viewModel.action == TOTPVerifyCodeAction.ACTION_LOGIN.action) {
                    finish()
                }
            }
        }
    }

    override fun initVM(): TotpVerifyViewModel {
        // This ViewModel is scoped to the activity. The fragments fetch the same instance, so the
        // fields set in initData are visible to them.
        val totpViewModel = ViewModelProvider(this).get(TotpVerifyViewModel::class.java)
        return totpViewModel
    }
}
