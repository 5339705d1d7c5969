/*
 * Entry screen that gates the app behind user and privacy agreements. onCreate starts a background
 * download of the agreement versions, then skips straight to server configuration if the user
 * already agreed, or shows the agreement dialog. When a downloaded version is newer than the
 * stored one, its URL and version are saved and the agreement flag is cleared. This makes the
 * dialog appear again on a later launch, and the dialog's links use the saved URLs when present.
 */
package com.jaltatia.vpn

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jaltatia.account.view.ServerConfigActivity
import com.jaltatia.base.home.ActivityStack
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.thread.NamedThreadFactory
import com.jaltatia.base.util.DialogUtils
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.widget.URLSpanLink
import com.jaltatia.foundation.GsonUtils
import com.jaltatia.vpn.agreement.AgreementConfig
import com.jaltatia.vpn.agreement.AgreementInfo
import com.jaltatia.vpn.home.MainApplication
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class LaunchActivity : AppCompatActivity() {
    companion object {
        private val TAG = LaunchActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher MAIN intent reaching a task that already has activities under this one
        // finishes at once, so the existing task is shown instead of a second launch flow.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null && intent.action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_launch)
        // The fetch is asynchronous, so the flag read below normally holds the value from before
        // this launch. A newer version found now only takes effect next time.
        fetchAgreementConfig()
        PreferenceUtils.putBoolean("flow_remind_dialog_confirm_state", false)
        if (PreferenceUtils.getBoolean("has_agree_user_agreement")) {
            ServerConfigActivity.start(this@LaunchActivity)
            MainApplication.requestInternetNetwork()
            finish()
            return
        }
        showAgreementDialog()
    }

    private fun fetchAgreementConfig() {
        // A single worker with an unbounded queue runs the one submitted download. shutdown below
        // lets it finish, then lets the thread end.
        val executor = ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), NamedThreadFactory(TAG), ThreadPoolExecutor.DiscardOldestPolicy())
        executor.execute {
            val jsonBuilder = StringBuilder()
            try {
                val connection = URL(BaseApplication.getAppContext().getString(R.string.user_agreement_version_link)).openConnection()
                // Connect and read each time out after 5000 ms. Failures reach the catch, where
                // they are ignored.
                connection.setConnectTimeout(5 * 1000)
                connection.setReadTimeout(5 * 1000)
                BufferedReader(InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).use { bf ->
                    while (true) {
                        val line = bf.readLine()
                        if (line == null) {
                            break
                        }
                        jsonBuilder.append(line)
                    }
                    val json = jsonBuilder.toString()
                    // Runs on the worker thread and only writes preferences, not views.
                    this@LaunchActivity.applyAgreementVersions(json)
                }
            } catch (e: Exception) {
                // on failure the stored agreement info is kept
            }
        }
        executor.shutdown()
    }

    private fun applyAgreementVersions(json: String) {
        if (TextUtils.isEmpty(json)) {
            return
        }
        val config = GsonUtils.fromJson(json, AgreementConfig::class.java)
        val privacyAgreement = config.getPrivacyAgreement()
        val storePrivacyVersion = PreferenceUtils.getInt("privacy_agreement_version")
        // For example, stored version 3 and remote version 4 save the new privacy entry and clear
        // the agreement flag; an equal or lower remote version changes nothing.
        if (privacyAgreement.getVersionCode() > storePrivacyVersion) {
            savePrivacyAgreement(privacyAgreement)
        }
        val userAgreement = config.getUserAgreement()
        val storeUserVersion = PreferenceUtils.getInt("user_agreement_version")
        if (userAgreement.getVersionCode() > storeUserVersion) {
            saveUserAgreement(userAgreement)
        }
    }

    private fun showAgreementDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_user_agreement, null)
        setupAgreementText(view)
        // The dialog is built with cancellation disabled, so the user must choose agree or
        // disagree.
        DialogUtils.showCustomViewDialog(this, getString(R.string.user_agreement_title), null, view, false, getString(R.string.agree), getString(R.string.disagree), -1, -1, DialogInterface.OnClickListener { dialog, which -> onAgreeClicked(dialog, which) }, DialogInterface.OnClickListener { dialog, which -> onDisagreeClicked(dialog, which) }, null)
    }

    private fun setupAgreementText(view: View) {
        val dialogMsgTv = view.findViewById<TextView>(R.id.dialog_msg_tv)
        val storeUserAgreementUrl = PreferenceUtils.getString("user_agreement_url")
        // A URL saved by an earlier version download takes precedence over the bundled link
        // resource.
        val userAgreementUrl = if (TextUtils.isEmpty(storeUserAgreementUrl)) getString(R.string.user_agreement_link) else storeUserAgreementUrl
        val storePrivacyPolicyUrl = PreferenceUtils.getString("privacy_agreement_url")
        val privacyPolicyUrl = if (TextUtils.isEmpty(storePrivacyPolicyUrl)) getString(R.string.privacy_policy_link) else storePrivacyPolicyUrl
        val spanText = SpannableString(getString(R.string.user_agreement))
        // Offsets 63–69 and 70–76 index into the user_agreement string. They must match its text
        // in every translation, and setSpan throws if the string is shorter than 76.
        spanText.setSpan(URLSpanLink(userAgreementUrl, getString(R.string.about_user_policy)), 63, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(URLSpanLink(privacyPolicyUrl, getString(R.string.about_privacy_policy)), 70, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        dialogMsgTv.text = spanText
        dialogMsgTv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Records consent, then takes the same path as an already-agreed launch in onCreate.
     */
    private fun onAgreeClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        PreferenceUtils.putBoolean("has_agree_user_agreement", true)
        ServerConfigActivity.start(this@LaunchActivity)
        MainApplication.requestInternetNetwork()
        finish()
    }

    private fun onDisagreeClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Declining closes every activity in the stack, leaving the app without its UI.
        ActivityStack.getInstance().finishAll()
    }

    /**
     * Clearing the flag forces the dialog to show again on the next launch.
     */
    private fun savePrivacyAgreement(privacyAgreement: AgreementInfo) {
        PreferenceUtils.putBoolean("has_agree_user_agreement", false)
        PreferenceUtils.putString("privacy_agreement_url", privacyAgreement.getAgreementUrl())
        PreferenceUtils.putInt("privacy_agreement_version", privacyAgreement.getVersionCode())
    }

    private fun saveUserAgreement(userAgreement: AgreementInfo) {
        PreferenceUtils.putBoolean("has_agree_user_agreement", false)
        PreferenceUtils.putString("user_agreement_url", userAgreement.getAgreementUrl())
        PreferenceUtils.putInt("user_agreement_version", userAgreement.getVersionCode())
    }
}
