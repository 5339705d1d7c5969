/*
 * Stores one on/off flag under a single preference key through PreferenceUtils; isSwitchOn and
 * getSwitchState both read that same stored value.
 */
package com.jaltatia.vpn.setting

import com.jaltatia.base.util.database.PreferenceUtils

object FlowRemindSetting {
    private const val mKeyFlowRemindSwitch = "flow_remind_switch_state"

    fun getSwitchState(): Boolean = PreferenceUtils.getBoolean(mKeyFlowRemindSwitch)
    fun isSwitchOn(): Boolean = getSwitchState()

    fun setSwitchState(state: Boolean) {
        PreferenceUtils.putBoolean(mKeyFlowRemindSwitch, state)
    }
}
