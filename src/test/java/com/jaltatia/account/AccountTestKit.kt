package com.jaltatia.account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.base.home.ActivityStack
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.database.DbInitializer
import com.jaltatia.base.util.database.PreferenceHelper
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.stubs.gateway.GatewayStub
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the account tests share: the gateway stand-in, waiting on the main looper, list rows. */
object AccountTestKit {
    /** Robolectric gives each test a new app, but these singletons outlive it. */
    fun reset() {
        ActivityStack.getInstance().finishAll()
        VPNControlContext.clear()
        PreferenceHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DbInitializer.init(BaseApplication.getAppContext().filesDir.path)
    }

    /** Starts the gateway stand-in on a copy of its data file; the app's server address is the result's first. */
    fun startGateway(): Pair<String, GatewayStub> {
        val dir = Files.createTempDirectory("gateway")
        val data = dir.resolve("gateway.json")
        Files.copy(Paths.get("stubs/gateway/gateway.json"), data)
        val stub = GatewayStub(data, dir.resolve("sms.txt"))
        return Pair("127.0.0.1:" + stub.start(0), stub)
    }

    /** Runs the main looper until [done] holds (requests and the engine answer from other threads). */
    fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the activity that [from] started last, as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertTrue("started " + intent.component, intent.component?.className == type.name)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()
}
