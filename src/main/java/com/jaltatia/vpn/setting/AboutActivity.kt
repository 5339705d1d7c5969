/*
 * Shows the about screen: the version name, an update badge, a customer service number and entries
 * for the upgrade check, user agreement, privacy policy and official site. initData copies the
 * version name into AboutViewModel, and initView reads it, together with the view model's
 * new-version check, to fill the views. Every tappable view shares this activity as its click
 * listener, and onClick routes by view id to the upgrade check, a policy web page, the official
 * site page or a bottom dialog that hands the support number to the system dialer.
 */
package com.jaltatia.vpn.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.base.ui.dialog.CustomLayoutDialog
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.foundation.TitleBar
import com.jaltatia.foundation.VersionUtils
import com.jaltatia.foundation.ViewUtil
import com.jaltatia.vpn.R
import com.jaltatia.vpn.ViewIds
import com.jaltatia.vpn.home.PolicyWebViewActivity

class AboutActivity : BaseVMActivity<AboutViewModel>(), View.OnClickListener {
    /**
     * Lets callers open this screen without building the intent themselves; no extras are passed.
     */
    companion object Launcher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AboutActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_about

    /**
     * Stores the version name on the view model so initView can format it; initView expects this
     * to have run first, otherwise the default empty string is shown.
     */
    override fun initData(savedInstanceState: Bundle?) {
        viewModel.apply {
            version = VersionUtils.getVersionName(this@AboutActivity)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(ViewIds.setting_about_titlebar).apply {
            setDividerVisibility(View.GONE)
            setLeftBackImage(this@AboutActivity)
        }
        findViewById<TextView>(ViewIds.app_version_tv).apply {
            text = getString(R.string.about_app_version, viewModel.version)
        }
        // The badge is decided once, when the view is built, and is not refreshed if a later
        // update check finds a new version.
        findViewById<ImageView>(ViewIds.update_badge_iv).apply {
            visibility = if (viewModel.isUpdateAvailable()) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(ViewIds.customer_service_phone_num_tv).text =
            getString(R.string.about_customer_service_phone_num, getString(R.string.phone_number))

        // Registers this activity as the listener for all five views, so each tap ends up in
        // onClick.
        ViewUtil.setClickListeners(
            this,
            findViewById(ViewIds.app_upgrade_layout),
            findViewById(ViewIds.user_policy_layout),
            findViewById(ViewIds.privacy_policy_layout),
            findViewById(ViewIds.official_site_tv),
            findViewById(ViewIds.customer_service_phone_num_tv)
        )
    }

    override fun initVM(): AboutViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(AboutViewModel::class.java)
    }

    override fun startObserve() {
        // Nothing to do.
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.app_upgrade_layout -> {
                // Passes autoUpgrade as true and forceToCheck as false straight through to
                // UpgradeManager.checkUpdate.
                viewModel.startUpgrade(true, false)
            }
            R.id.title_bar_left_back_iv -> onBackPressed()
            R.id.user_policy_layout -> {
                // A URL saved in preferences under this key takes precedence over the link bundled
                // in resources, so the page shown can change without a new build.
                val url = PreferenceUtils.getStringOrDefault(
                    "user_agreement_url",
                    getString(R.string.user_agreement_link)
                )
                val title = getString(R.string.about_user_policy)
                openPolicyPage(url, title)
            }
            R.id.privacy_policy_layout -> {
                val url = PreferenceUtils.getStringOrDefault(
                    "privacy_agreement_url",
                    getString(R.string.privacy_policy_link)
                )
                val title = getString(R.string.about_privacy_policy)
                openPolicyPage(url, title)
            }
            R.id.official_site_tv -> {
                OfficialMallActivity.start(
                    this,
                    getString(R.string.official_site_link),
                    getString(R.string.about_official_site)
                )
            }
            R.id.customer_service_phone_num_tv -> showPhoneDialog()
        }
    }

    private fun openPolicyPage(url: String, title: String) {
        PolicyWebViewActivity.start(this, url, title)
    }

    private fun showPhoneDialog() {
        // The label lets the binder lambda reach the dialog itself, since inside viewHolder.apply
        // the receiver is the view holder.
        CustomLayoutDialog.newInstance().apply telephoneDialog@{
            setLayoutId(R.layout.dialog_feedback_support)
            setBinder { viewHolder, dialog ->
                viewHolder.apply {
                    setText2(
                        R.id.feedback_dial_tv,
                        this@telephoneDialog.getString(
                            R.string.feedback_call_support_number,
                            this@telephoneDialog.getString(R.string.phone_number)
                        )
                    )
                    // Dismisses the dialog before starting the dialer so it is not left open when
                    // the user comes back.
                    setOnClickListener2(R.id.call_linearLayout) {
                        this@telephoneDialog.dismiss()
                        dialNumber(
                            this@telephoneDialog.getString(
                                R.string.feedback_phone,
                                this@telephoneDialog.getString(R.string.phone_number)
                            )
                        )
                    }
                }
            }
            setShowBottom(true)
            setDimAmount(0.3f)
            showOrReplace(supportFragmentManager)
        }
    }

    private fun dialNumber(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse(phone) })
    }
}
