/*
 * Robolectric tests for the shared UI pieces, run under BaseApplication. The first test ties
 * LoadingDialogManager to ActivityStack: the dialog must show while the freshly set-up activity is
 * the stack's top, and after that activity is destroyed it must no longer be the top. The second
 * test builds SettingItemView from an attribute set and walks PageLoadingView through a failure
 * and a retry. It also checks that FlowRemindAnimationSwitch keeps the later of two delayed switch
 * requests.
 */
package com.jaltatia.base

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jaltatia.base.home.ActivityStack
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.widget.FlowRemindAnimationSwitch
import com.jaltatia.base.widget.PageLoadingView
import com.jaltatia.base.widget.SettingItemView
import com.jaltatia.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WidgetsTest {

    @Test
    fun loadingDialogShowsOverTheTopActivity() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        // Setting up an activity is enough for the stack to report it as top, which is where the
        // loading dialog is then expected to appear.
        assertSame(controller.get(), ActivityStack.getInstance().topActivity)

        LoadingDialogManager.getInstance().showLoading("正在连接")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("正在连接", dialog.findViewById<TextView>(ViewIds.tv_loading).text)
        LoadingDialogManager.getInstance().dismissDialog()
        assertFalse(dialog.isShowing)
        // shown again at once, it outlives the old dialog's late dismiss callback
        LoadingDialogManager.getInstance().showLoading("正在连接")
        // Idling the main looper runs any callbacks that the first dismiss queued, so the assert
        // below sees whether they closed the new dialog.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        LoadingDialogManager.getInstance().dismissDialog()

        controller.pause().stop().destroy()
        assertNotSame(controller.get(), ActivityStack.getInstance().topActivity)
    }

    @Test
    fun baseWidgetsInflateTheirLayoutsAndAttributes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.leftTitleText, "检查更新")
            .addAttribute(R.attr.themeMode, "2")
            .build()
        val item = SettingItemView(activity, attrs)
        assertEquals("检查更新", item.leftTv.text)
        assertEquals(Color.WHITE, item.leftTv.currentTextColor)
        assertEquals(View.GONE, item.findViewById<View>(ViewIds.setting_item_divider).visibility)

        val loading = PageLoadingView(activity)
        // With both arguments true, the view shows the retry control and the failure message.
        loading.setLoadingUIState(true, true)
        assertEquals(View.VISIBLE, loading.findViewById<View>(ViewIds.load_retry_tv).visibility)
        assertEquals("加载失败", loading.findViewById<TextView>(ViewIds.load_msg_tv).text)
        // a retry that fails at once keeps its failure shown
        loading.setListener { loading.setLoadingUIState(true, true) }
        loading.findViewById<View>(ViewIds.load_retry_tv).performClick()
        assertEquals("加载失败", loading.findViewById<TextView>(ViewIds.load_msg_tv).text)

        // of two delayed switch requests, the later one is shown
        val switch = FlowRemindAnimationSwitch(activity)
        activity.setContentView(switch)
        switch.postAnimateSwitch(false)
        switch.postAnimateSwitch(true)
        // Advancing the clock by 200 ms lets both delayed posts run, and the switch must end on
        // the value from the second call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(switch.mIsSwitchOn)
    }
}
