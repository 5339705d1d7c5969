/*
 * Warns about mobile data use each time the network status changes, as long as the stored reminder
 * switch is on and the warning hasn't been confirmed. Confirming stores that choice, so the dialog
 * stays away while that preference is true. Stopping disconnects the VPN if it is connected,
 * behind a loading dialog, and opens the server configuration screen when the disconnect callback
 * runs; if there is no connection, it opens that screen directly. flowRemindShown keeps the dialog
 * from being shown again within one activity instance unless it is confirmed.
 */
package com.jaltatia.vpn.home

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.jaltatia.account.view.ServerConfigActivity
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.util.DialogUtils
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.util.network.NetBroadcastReceiver
import com.jaltatia.base.util.network.NetworkUtils
import com.jaltatia.openvpnimpl.home.VPNBaseActivity
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.vpn.R

abstract class MainBaseVMActivity<VM: BaseViewModel>: VPNBaseActivity<VM>() {
    /**
     * Set once the dialog is shown; it is cleared only by confirming, so choosing stop keeps the
     * dialog suppressed for this instance.
     */
    private var flowRemindShown = false
    var mFlowRemindDialog: AlertDialog? = null
        private set
    override fun onNetStatue(netStatue: NetBroadcastReceiver.NetStatue) {
        showFlowRemindDialog()
    }

    // Warns once about mobile data usage while the flow reminder is on and not yet confirmed
    private fun showFlowRemindDialog() {
        // A dialog that is still visible is kept as is, so repeated network events don't stack
        // dialogs.
        if(mFlowRemindDialog?.isShowing == true)
            return
        if (!flowRemindShown && NetworkUtils.isMobileConnected(this)
            && PreferenceUtils.getBoolean("flow_remind_switch_state")
            && !PreferenceUtils.getBoolean("flow_remind_dialog_confirm_state")) {
            mFlowRemindDialog = DialogUtils.showTwoButtonDialog(
                this, null, getString(R.string.flow_remind_description), false,
                getString(R.string.flow_remind_continue_using),
                getString(R.string.flow_remind_stop_using),
                -1, -1,
                {
                    dialog, which -> onFlowRemindConfirm(this, dialog, which)
                },
                {
                    dialog, which -> onFlowRemindStop(this, dialog, which)
                }, null )
            flowRemindShown = true
        } else {
            // Whenever no dialog is shown, the reference is dropped; a still-visible dialog never
            // reaches this point because of the early return.
            mFlowRemindDialog = null
        }
    }
    private fun onFlowRemindConfirm(activity: MainBaseVMActivity<*>, dialog: DialogInterface?, which: Int) {
        activity.mFlowRemindDialog?.dismiss()
        PreferenceUtils.putBoolean("flow_remind_dialog_confirm_state",
            true)
        // Clearing the flag doesn't bring the dialog back, because the stored confirm flag now
        // blocks it.
        activity.flowRemindShown = false
    }

    private fun onFlowRemindStop(activity: MainBaseVMActivity<*>, dialog: DialogInterface?, which: Int) {
        activity.mFlowRemindDialog?.dismiss()
        val instance = VPNControlContext.getInstance()
        if(instance.isConnected()) {
            val loadingDlgImpl = LoadingDialogManager.getInstance()
            loadingDlgImpl.showDialog(activity, null, false)
            // The loading dialog stays up until the stop callback calls restartServerConfig, which
            // dismisses it.
            instance.stopOpenVpn {
                restartServerConfig(activity)
            }
        } else {
            ServerConfigActivity.start(activity)
        }
    }

    private fun restartServerConfig(activity: MainBaseVMActivity<*>) {
        val loadingDlgImpl = LoadingDialogManager.getInstance()
        loadingDlgImpl.dismissDialog()
        ServerConfigActivity.start(activity)
    }
}
