/*
 * Lets the user turn the flow reminder on or off. The saved state is read from FlowRemindSetting
 * into the view model's isEnabled and shown on the switch. On each tap the state is flipped,
 * animated, saved back and announced by a toast. The view model then recomputes switchState, and
 * when that comes back true the reminder dialog's confirm flag is cleared and the inherited
 * cellular handling runs.
 */
package com.jaltatia.vpn.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.util.network.NetBroadcastReceiver
import com.jaltatia.foundation.ViewUtil
import com.jaltatia.vpn.R
import com.jaltatia.vpn.home.MainBaseVMActivity
import com.jaltatia.vpn.databinding.ActivityFlowRemindBinding

class FlowRemindActivity: MainBaseVMActivity<FlowRemindViewModel>(), View.OnClickListener {
    // The layout is set by setContentView(id); the binding wraps the view it put into content.
    private val binding by lazy { ActivityFlowRemindBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }
    companion object {
        fun start(activity: Activity) {
            // Opened for a result with request code 105, which the caller's onActivityResult
            // receives.
            activity.startActivityForResult(Intent(activity, FlowRemindActivity::class.java), 105)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_flow_remind
    }

    override fun initData(savedInstanceState: Bundle?) {
        // initView positions the switch from this value, so it has to be loaded first.
        viewModel.isEnabled = FlowRemindSetting.getSwitchState()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.flowRemindTitlebar.apply {
            setTitle(this@FlowRemindActivity.getString(viewModel.getTitleResId()))
            setLeftBackImage(this@FlowRemindActivity)
        }
        binding.flowRemindSwitch.apply {
            postAnimateSwitch(viewModel.isEnabled)
            setAnimationDistanceAndTime(22, 200)
        }

        ViewUtil.setOnClickListeners(this, binding.flowRemindSwitch)
    }

    override fun startObserve() {
        viewModel.switchState.observe(this) {
            onFlowRemindConfirm(it)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.flow_remind_switch -> {
                // The flag is flipped first so that the animation, the saved setting and the toast
                // all use the new value.
                viewModel.toggle()
                binding.flowRemindSwitch.animateSwitch(viewModel.isEnabled)
                FlowRemindSetting.setSwitchState(viewModel.isEnabled)
                // switchState becomes true only if the stored preference is on and a mobile
                // connection is up, and the observer acts only on true.
                viewModel.refreshSwitchState(this)
                LoadingDialogManager.showToast(this.getString(viewModel.getSwitchTextResId(viewModel.isEnabled)))

            }
            R.id.title_bar_left_back_iv -> onBackPressed()
        }
    }

    override fun initVM(): FlowRemindViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(FlowRemindViewModel::class.java)
    }

    private fun onFlowRemindConfirm(switchState : Boolean) {
        if (switchState) {
            // Clears the stored dialog confirmation before passing a Cellular status to the
            // inherited onNetStatue.
            PreferenceUtils.putBoolean("flow_remind_dialog_confirm_state", false)
            onNetStatue(NetBroadcastReceiver.NetStatue.Cellular)
        }
    }
}
