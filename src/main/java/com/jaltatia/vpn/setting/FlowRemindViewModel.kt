/*
 * Holds the flow-reminder switch state for FlowRemindActivity, along with its title and toast
 * strings. switchState changes only when refreshSwitchState is called.
 */
package com.jaltatia.vpn.setting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.util.network.NetworkUtils
import com.jaltatia.vpn.R

class FlowRemindViewModel: BaseViewModel() {
    /**
     * This is a plain field, not LiveData. The activity loads it from FlowRemindSetting and keeps
     * it in step.
     */
    var isEnabled = false
    private val _switchState = MutableLiveData<Boolean>()
    val switchState: LiveData<Boolean> = _switchState

    /**
     * The result is true only when the preference flow_remind_switch_state is set and a mobile
     * connection is up. The && skips the connection check when the preference is false. Setting
     * value this way must happen on the main thread.
     */
    fun refreshSwitchState(context: Context) {
        _switchState.value = PreferenceUtils.getBoolean("flow_remind_switch_state") &&
                NetworkUtils.isMobileConnected(context)
    }

    fun toggle() {
        isEnabled = !isEnabled
    }

    fun getTitleResId() : Int {
        return R.string.setting_flow_remind
    }

    fun getSwitchTextResId(isOn : Boolean) : Int {
        return if (isOn) R.string.setting_flow_remind_switch_on else R.string.setting_flow_remind_switch_off
    }
}
