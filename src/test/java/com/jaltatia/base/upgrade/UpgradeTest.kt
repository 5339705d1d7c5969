/*
 * Robolectric tests of the app-upgrade flow that starts at the check-update row of AboutActivity.
 * GatewayStub serves version data from a temporary JSON file, and over HTTP on port 8080 once
 * startWeb runs. setUp registers the created UpgradeDownloadService for bindService, and tearDown
 * stops the manager, the service and the stub in that order. Tests poll with waitFor, which sleeps
 * and idles the main looper so that background results get delivered. They then inspect toasts,
 * dialogs, notification 16, the downloader's status and the files in the download directory.
 */
package com.jaltatia.base.upgrade

import android.app.Dialog
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jaltatia.account.AccountTestKit
import com.jaltatia.base.BaseResourceIds
import com.jaltatia.base.ViewIds
import com.jaltatia.base.entity.upgrade.AppVersionInfo
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.stubs.gateway.GatewayStub
import com.jaltatia.vpn.setting.AboutActivity
import java.io.File
import java.net.BindException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.attribute.FileTime
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The upgrade jobs from the About screen's "check update" against the web part of the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {

    /**
     * Read fresh on each access, because each test gets its own application instance.
     */
    private val context: Context get() = BaseApplication.getAppContext()
    private lateinit var data: Path
    private lateinit var stub: GatewayStub
    private lateinit var service: ServiceController<UpgradeDownloadService>
    private lateinit var about: AboutActivity

    @Before
    fun setUp() {
        // Each test has its own application; the activity stack, the preferences helper and FileProvider's roots outlive it.
        AccountTestKit.reset()
        data = Files.createTempFile("gateway", ".json")
        setData(9000)
        stub = GatewayStub(data, Files.createTempFile("sms", ".txt"))
        // The system would create the bound service; Robolectric needs it handed over.
        service = Robolectric.buildService(UpgradeDownloadService::class.java).create()
        // Registers the service's binder under its component name, so a bindService call for
        // UpgradeDownloadService connects to this instance.
        shadowOf(context as android.app.Application).setComponentNameAndServiceForBindService(
            ComponentName(context, UpgradeDownloadService::class.java), service.get().onBind(Intent()))
        about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // The preferences helper outlives a test's application.
        PreferenceUtils.remove("app_upgrade_never_remind_key_9000")
        UpgradeManager.getInstance().stop()
        service.destroy()
        stub.stop()
    }

    /** The stand-in's newest version, paced so that a download can be paused on the way. */
    private fun setData(versionCode: Int) {
        // The replace only has an effect while the file contains exactly the text "versionCode":
        // 9000. Otherwise the data is written unchanged.
        val json = String(Files.readAllBytes(Paths.get("stubs/gateway/gateway.json")))
            .replace("\"versionCode\": 9000", "\"versionCode\": $versionCode, \"apk_chunk_delay_ms\": 300")
        Files.write(data, json.toByteArray())
        // Offsetting by the version code gives consecutive rewrites different modification times,
        // even within the same millisecond: 9000 and 1 land 8999 ms apart.
        Files.setLastModifiedTime(data, FileTime.fromMillis(System.currentTimeMillis() + versionCode))
    }

    /** Port 8080 is what the app's strings name; another build's test may hold it for a moment. */
    private fun startWeb() {
        // Retries the bind every 200 ms for up to 60 s, then rethrows the last BindException.
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            try {
                stub.startWeb(8080)
                return
            } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        // Each pass checks the deadline first, so a condition that is still false after 60 s fails
        // the test with the given label.
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
            // Idling the main looper delivers posted work such as toasts, dialog changes and
            // callbacks from background threads.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun string(id: Int) = context.getString(id)
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()
    private fun downloader() = UpgradeManager.getInstance().downloader
    private fun checkUpdate() = about.findViewById<View>(com.jaltatia.vpn.R.id.app_upgrade_layout).performClick()

    private fun prompt(): AlertDialog {
        checkUpdate()
        waitFor("the upgrade prompt") { (latestDialog() as? AlertDialog)?.isShowing == true }
        return latestDialog() as AlertDialog
    }

    /** Check, "update now", and wait for the download to run; returns its progress dialog. */
    private fun startDownload(): Dialog {
        prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A status of 1 with progress above zero is taken to mean the download has started
        // receiving bytes.
        waitFor("the download") { downloader()?.status == 1 && downloader()!!.progress > 0 }
        return downloader()!!.dialog!!
    }

    private fun apkDir() = File(UpgradeManager.getDownloadDirectory())
    private fun workFiles() = apkDir().list { _, name -> name.startsWith("download-") }.orEmpty().toList()
    /**
     * Inflates the notification's custom content view and reads its first text line. The result is
     * null when notification 16 is missing or has no content view.
     */
    private fun notificationText(): String? = shadowOf(context.getSystemService(NotificationManager::class.java))
        .getNotification(16)?.contentView?.apply(context, null)
        ?.findViewById<TextView>(ViewIds.content_view_text1)?.text?.toString()

    @Test
    fun checkShowsFailureNewestOrThePromptAndHonoursNeverRemind() {
        PreferenceUtils.putString("token", "t-1")
        checkUpdate()
        // Nothing serves HTTP before startWeb, so the check fails with the failure toast, and the
        // stored token must survive that failure.
        waitFor("the failure toast") { toast() == string(BaseResourceIds.base_getAppVersionFailed) }
        assertFalse(UpgradeManager.hasNewVersion())
        assertEquals("t-1", PreferenceUtils.getString("token"))

        // With version 1 served the app is current, so only the newest-version toast is expected.
        setData(1)
        startWeb()
        checkUpdate()
        waitFor("the newest toast") { toast() == string(BaseResourceIds.base_isNewestVersion) }

        setData(9000)
        val prompt = prompt()
        assertEquals(string(BaseResourceIds.base_appNewVersion),
            prompt.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("1. 修复已知问题\n2. 优化连接速度", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Ticking never remind and then cancelling stores app_upgrade_never_remind_key_9000, which
        // is the key that tearDown removes.
        prompt.findViewById<View>(ViewIds.never_remind_tv)!!.performClick()
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(PreferenceUtils.getBoolean("app_upgrade_never_remind_key_9000"))
        assertEquals("t-1", PreferenceUtils.getString("token"))

        checkUpdate()
        val loading = latestDialog()!!
        // A new check for 9000 shows only its loading dialog, which closes without a new prompt
        // because that version is marked never remind.
        waitFor("the check to end") { !loading.isShowing }
        assertNotSame(prompt, latestDialog())
        assertFalse(latestDialog() is AlertDialog)

        // the next version asks again, unticked: a cancel does not store it as never remind
        setData(9001)
        prompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertFalse(PreferenceUtils.getBoolean("app_upgrade_never_remind_key_9001"))
    }

    @Test
    fun updateNowDownloadsPausesResumesWithRangeAndInstalls() {
        startWeb()
        val dialog = startDownload()
        val status = dialog.findViewById<TextView>(ViewIds.tv_download_status)
        assertEquals(string(BaseResourceIds.base_downloading), status.text.toString())
        assertTrue(dialog.findViewById<ProgressBar>(ViewIds.pb_app_download).progress > 0)
        assertTrue(notificationText()!!.endsWith("%"))

        val pause = dialog.findViewById<Button>(ViewIds.btn_download_pause)
        pause.performClick()
        waitFor("the pause") { status.text.toString() == string(BaseResourceIds.base_paused) }
        assertEquals(string(BaseResourceIds.base_paused), notificationText())

        // Continue at once, while the transfer may still be stopping: one run resumes from the bytes kept.
        ShadowLog.clear()
        // The same button toggles, so this second click resumes the paused download.
        pause.performClick()
        val info = PreferenceUtils.getObject("app_version_info", AppVersionInfo::class.java)
        val apk = File(apkDir(), "VPN客户端-9.0.0.apk")
        waitFor("the install") { shadowOf(about).peekNextStartedActivity() != null }
        val replies = ShadowLog.getLogsForTag("DownloadTask").map { it.msg }.filter { it.startsWith("----response = ") }
        // Exactly one logged response is expected, a 206 partial reply. The number after it, read
        // as the rest, must lie in 1..65535, which shows the resumed request fetched only part of
        // the file.
        val rest = replies.single().removePrefix("----response = 206 ").toInt()
        assertTrue(rest in 1 until 65536)
        // The installed file must match the served APK byte for byte, and no download- work files
        // may be left behind.
        assertArrayEquals(URL(info.appUrl).readBytes(), apk.readBytes())
        assertEquals(emptyList<String>(), workFiles())

        val install = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.jaltatia.vpn.fileprovider", install.data!!.authority)
        // The install intent must grant read access to the FileProvider URI, because the installer
        // reads the APK through that URI.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(apk.name, install.data!!.lastPathSegment)
        // Once the install has started, the manager no longer holds a downloader.
        assertNull(downloader())
    }

    @Test
    fun notificationTogglesAndDismissalOrTheDialogCancels() {
        startWeb()
        startDownload()
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(16)
        // Sending the notification's content intent toggles between pause and continue, and each
        // state has its own toast.
        notification.contentIntent.send()
        waitFor("the pause") { downloader()!!.status == 0 && notificationText() == string(BaseResourceIds.base_paused) }
        assertEquals(string(BaseResourceIds.base_downloadPaused), toast())
        notification.contentIntent.send()
        waitFor("the download again") { downloader()!!.status == 1 }
        assertEquals(string(BaseResourceIds.base_continueDownload), toast())

        // Dismissing the notification cancels the download, clears the downloader and deletes the
        // work files.
        notification.deleteIntent.send()
        waitFor("the cancel") { downloader() == null && workFiles().isEmpty() }
        assertEquals(string(BaseResourceIds.base_downloadCanceled), toast())
        assertNull(shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(16))

        val dialog = startDownload()
        dialog.findViewById<Button>(ViewIds.btn_download_cancel).performClick()
        val ask = latestDialog() as AlertDialog
        assertEquals(string(BaseResourceIds.base_cancelDownloadAsk), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the ask dialog cancels the download, closes the progress dialog and leaves no
        // APK behind.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the cancel") { downloader() == null && workFiles().isEmpty() }
        assertFalse(dialog.isShowing)
        assertFalse(File(apkDir(), "VPN客户端-9.0.0.apk").exists())
    }
}
