package com.jaltatia.account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.account.widget.AccountVerifyCodeView
import com.jaltatia.base.home.ActivityStack
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.database.PreferenceHelper
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import com.jaltatia.stubs.gateway.GatewayStub
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Paths
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the account tests share: the gateway stand-in, waiting on the main looper, list rows. */
object AccountTestKit {
    /** Robolectric gives each test a new app, but these singletons outlive it. */
    fun reset() {
        ActivityStack.getInstance().finishAll()
        VpnManagementHelper.removeEntry("signal SIGTERM")
        idle()
        VPNControlContext.clear()
        PreferenceHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        newDatabase()
        // FileProvider keeps the storage roots of the first test that shared a file; this test's lie elsewhere.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<Any, Any>())
        // ARouter initialises once per JVM: point it at this test's app and main looper.
        val router = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        router.getDeclaredField("mContext").apply { isAccessible = true }.set(null, BaseApplication.getAppContext())
        router.getDeclaredField("mHandler").apply { isAccessible = true }.set(null, android.os.Handler(Looper.getMainLooper()))
    }

    /** The one DAO session outlives the test's app: the next use opens vpnApp.db of this test's app. */
    fun newDatabase() = Class.forName("com.jaltatia.base.util.database.DaoSessionHolder")
        .getDeclaredField("session").apply { isAccessible = true }.set(null, null)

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
            // The app's own timers run on the main looper's clock: keep it close to real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    /** Runs a suspending call of the app on the main dispatcher, as its view models do. */
    fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Main).async { block() }
        waitFor("call done") { result.isCompleted }
        return runBlocking { result.await() }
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

    /** Types [code] into the cells of an AccountVerifyCodeView, one digit a cell. */
    fun type(activity: Activity, codeView: Int, code: String) {
        val cells = activity.findViewById<AccountVerifyCodeView>(codeView).getChildAt(0) as ViewGroup
        code.forEachIndexed { i, c -> (cells.getChildAt(i) as EditText).setText("$c") }
    }

    /** RFC 6238: HMAC-SHA1 of the 30 s [counter] under the base32 secret, 6 digits. */
    fun totp(secret: String, counter: Long = System.currentTimeMillis() / 30_000): String {
        val key = secret.map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(it).toString(2).padStart(5, '0') }.joinToString("")
            .chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
        val h = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }
            .doFinal(ByteBuffer.allocate(8).putLong(counter).array())
        return "%06d".format((ByteBuffer.wrap(h, h[19].toInt() and 0xf, 4).int and 0x7fffffff) % 1_000_000)
    }
}
