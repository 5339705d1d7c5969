/*
 * A variant of the base switch with its own layout. Both knob entries are the same image, so
 * between states only the background image changes and the knob's slide shows the new state.
 */
package com.jaltatia.base.widget

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.base.AppResources
import com.jaltatia.base.ResLayout

class FlowRemindAnimationSwitch @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : BaseAnimationSwitch(context, attributeSet, defStyle) {

    override fun getInflateID(): Int {
        return ResLayout.flow_remind_animation_switch
    }

    override fun getSwitchBackgroundImgResource(): IntArray {
        return intArrayOf(AppResources.switchbase_on,
                AppResources.switchbase_off)
    }

    override fun getSwitchBtnImgResource(): IntArray {
        return intArrayOf(AppResources.switchknob_normal,
                AppResources.switchknob_normal)
    }
}
