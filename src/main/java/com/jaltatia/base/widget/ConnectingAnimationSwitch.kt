/*
 * The base switch using the shared view_animation_switch layout, with separate on and off images
 * for both the background and the knob. The ids are listed in the on-then-off order that
 * animateSwitch indexes.
 */
package com.jaltatia.base.widget

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.base.AppResources
import com.jaltatia.base.ResLayout

class ConnectingAnimationSwitch @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : BaseAnimationSwitch(context, attributeSet, defStyle) {

    override fun getInflateID(): Int {
        return ResLayout.view_animation_switch
    }

    override fun getSwitchBackgroundImgResource(): IntArray {
        return intArrayOf(AppResources.switch_on_bg, AppResources.switch_off_bg)
    }

    override fun getSwitchBtnImgResource(): IntArray {
        return intArrayOf(AppResources.switch_on_button, AppResources.switch_off_button)
    }
}
