/*
 * Drives the resource tab fragment and the resource screens under Robolectric against a
 * GatewayStub served on a local port, with the test user logged in before each test. login()
 * copies the gateway data to a temp file, starts the server and stores a fresh token. release()
 * stops the tunnel and the server, then wipes the preference, repository, icon directory and
 * database so no test sees another's state. Results that arrive on the main looper are reached
 * through waitUntil and await, which pump the paused looper until a condition holds. The list
 * helpers lay a RecyclerView out so that every row has a bound holder. Assertions read the
 * frequently used list from its JSON preference and the user-defined names from the database.
 */
package com.jaltatia.resource

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.TestRoutes
import com.jaltatia.account.AccountTestKit
import com.jaltatia.base.entity.storage.database.UserDefinedResourceEntity
import com.jaltatia.base.entity.storage.database.UserDefinedResourceEntityDao
import com.jaltatia.base.util.database.DbUtils
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import com.jaltatia.resource.adapter.ResourceAdapter
import com.jaltatia.resource.repository.ResourceDataRepository
import com.jaltatia.resource.ui.AddResourceNameActivity
import com.jaltatia.resource.ui.ResourceManageActivity
import com.jaltatia.resource.ui.UserDefinedResourceDetailActivity
import com.jaltatia.stubs.gateway.GatewayStub
import com.jaltatia.vpn.R
import com.jaltatia.vpn.home.ResourceFragment
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The resource tab and screens, logged in as alice on the gateway stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vpn = VPNControlContext.getInstance()
    /**
     * Created in login() for each test; port keeps the port the server picked so a test can
     * restart it at the same address.
     */
    private lateinit var gateway: GatewayStub
    private var port = 0

    @Before
    fun login() {
        // The bundled gateway data is copied to a per-test temp file, so whatever the server
        // writes goes to the copy and the source stays as it is.
        val data = Files.createTempFile("gateway", ".json")
        Files.copy(Paths.get("stubs/gateway/gateway.json"), data, StandardCopyOption.REPLACE_EXISTING)
        gateway = GatewayStub(data, Files.createTempFile("sms", ".txt"))
        // Port 0 lets the server choose a free port, which start returns; the VPN cloud address is
        // then pointed at it.
        port = gateway.start(0)
        vpn.setVpnCloud("127.0.0.1", port)
        vpn.userLoginDetailBean.userName = "alice"
        vpn.userLoginDetailBean.password = "Alice@1234"
        // The token comes from a real login request against the running server. The call goes
        // through await because Dispatchers.Main only advances while the main looper is pumped.
        vpn.userLoginDetailBean.token = await { vpn.susReqLoginAuth("", "check", "alice", "Alice@1234") }.token
        PreferenceUtils.putString("current_login_token", vpn.userLoginDetailBean.token)
        TestRoutes.useContext(app)
    }

    @After
    fun release() {
        gateway.stop()
        // Removing the engine entry under this signal string ends any tunnel a test opened with
        // connect(). Idling right after lets callbacks posted by the stop run while
        // VPNControlContext still holds its state.
        VpnManagementHelper.removeEntry("signal SIGTERM")
        shadowOf(Looper.getMainLooper()).idle()
        // The frequently used list is stored per user under this key; removing it keeps one test's
        // shortcuts out of the next.
        PreferenceUtils.remove("frequently_used_resource_alice")
        ResourceDataRepository.clear()
        // the user's directory (icons) is fixed once per class loader, so each test empties it
        File(ResourceDataRepository.getBasePath()).deleteRecursively()
        // A new database drops the user-defined rows that storedNames reads.
        AccountTestKit.newDatabase()
        VPNControlContext.clear()
    }

    /**
     * Polls for up to 15 s of wall time. Each turn advances the paused main looper by 10 ms of
     * emulated time, running tasks that are due, then sleeps 5 ms so other threads can post
     * results. A condition that is already true returns without idling, and the final assertTrue
     * fails the test if the deadline comes first. For example, a reply taking 200 ms of real time
     * costs at most 40 turns, since each turn sleeps at least 5 ms.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    /**
     * Starts block as a coroutine on Dispatchers.Main, which under Robolectric runs on the main
     * looper, then pumps that looper through waitUntil until the Deferred completes. runBlocking
     * only collects the finished value, and await rethrows if block threw, so a failed request
     * surfaces as the test's exception.
     */
    private fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Main).async { block() }
        waitUntil { result.isCompleted }
        return runBlocking { result.await() }
    }

    /**
     * Builds and saves a profile for the local address, starts the engine with it and connects,
     * using the stored token as the password. The empty callback ignores the outcome; instead,
     * waitUntil waits for isConnected and fails after 15 s.
     */
    private fun connect() {
        vpn.createVpnProfile("127.0.0.1", null)
        vpn.saveProfile()
        VpnManagementHelper.startVpn(vpn.vpnProfile, app)
        vpn.connectWithUsernameAndPassword("alice", vpn.userLoginDetailBean.token) {}
        waitUntil { vpn.isConnected() }
    }

    private fun openTab(): ResourceFragment {
        // The theme is set before setup because a theme only applies to views inflated after it is
        // set. commitNow adds the fragment synchronously, so its view exists on return, though its
        // data may still be loading.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = ResourceFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun ResourceFragment.list(id: Int): RecyclerView = requireView().findViewById(id)

    private fun RecyclerView.item(name: String): ResourceAdapter.ResourceViewHolder {
        // Measuring at an exact 1080 px width with an unspecified height lets the RecyclerView lay
        // out every item at once. findViewHolderForAdapterPosition then has a holder for each
        // position, not only for those that fit a screen. Holders are scanned in adapter order and
        // the first whose name text equals name wins. No match throws NoSuchElementException, and
        // the cast throws if a position has no holder.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        layout(0, 0, 1080, measuredHeight)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it) as ResourceAdapter.ResourceViewHolder }
            .first { it.nameText.text == name }
    }

    /**
     * Loads the user's stored resources into the repository, then adds one entity through it;
     * common also puts the entity on the frequently used list. The first element of the returned
     * pair must be 0.
     */
    private fun addUserDefined(name: String, url: String, port: String, type: Int, common: Boolean) {
        val repository = ResourceDataRepository.getInstance()
        await { repository.loadUserDefinedResources("alice") }
        val entity = UserDefinedResourceEntity().apply {
            resourceName = name; resourceUrl = url; resourcePort = port; resourceType = type; userName = "alice"
        }
        assertEquals(0, await { repository.addUserDefinedResource(entity, common) }.first)
    }

    /**
     * Yields an empty string while the key is absent; after a deletion the key holds "[]" rather
     * than being removed, as the tests assert.
     */
    private fun frequentlyUsedPref() = PreferenceUtils.getStringOrDefault("frequently_used_resource_alice", "")

    /**
     * Names of the test user's rows, in the order queryList returns them; the !! turns a null
     * result into a test failure.
     */
    private fun storedNames() = DbUtils.queryList(UserDefinedResourceEntity::class.java,
        UserDefinedResourceEntityDao.Properties.UserName, "alice")!!.map { it.resourceName }

    /**
     * Text of the message view in the most recently shown dialog.
     */
    private fun latestDialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun listShowsIntranetResourcesFetchesMissingIconsAndRetriesAfterAFailure() {
        // Stopping the server before the tab opens makes the first load fail, which shows the
        // retry text inside the loading view.
        gateway.stop()
        val fragment = openTab()
        val loading = fragment.requireView().findViewById<View>(R.id.resource_page_loading_view)
        val retry = loading.findViewById<View>(R.id.load_retry_tv)
        waitUntil { retry.visibility == View.VISIBLE }

        // Restarting on the saved port keeps the address set in login() valid, so the retry click
        // reaches the server.
        gateway.start(port)
        retry.performClick()
        waitUntil { fragment.list(R.id.resource_intranet_link_recycler_view).adapter != null }
        val intranet = fragment.list(R.id.resource_intranet_link_recycler_view)
        assertEquals(2, intranet.adapter!!.itemCount)
        // Laying the list out binds its rows. The test then waits until oa.png in the repository's
        // base path has content; File.length is 0 for a missing file.
        intranet.item("OA系统")
        waitUntil { File(ResourceDataRepository.getBasePath(), "oa.png").length() > 0 }
        // a pull reloads the intranet list from the gateway
        (ResourceDataRepository.getInstance().getIntranetResources() as MutableList).clear()
        // autoRefresh starts the refresh as if the list were pulled. The repository's list was
        // just emptied, so a count of 2 again can only come from a new fetch.
        fragment.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.fragment_include_resource_with_content).autoRefresh()
        waitUntil { intranet.adapter!!.itemCount == 2 }
        // the user-defined list holds only its add entry; no frequently used resource yet
        assertEquals(1, fragment.list(R.id.resource_user_defined_link_recycler_view).adapter!!.itemCount)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.resource_frequently_used_hint_tv).visibility)
    }

    @Test
    fun openingAResourceNeedsTheTunnelThenShowsTheWebViewOrTheAddress() {
        addUserDefined("内网页", "10.0.0.30/index", "8080-8090", 0, false)
        val fragment = openTab()
        waitUntil { fragment.list(R.id.resource_intranet_link_recycler_view).adapter != null }
        // A tap made before any tunnel exists only raises a toast.
        fragment.list(R.id.resource_intranet_link_recycler_view).item("文件服务器").iconImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("VPN未连接，无法访问资源", ShadowToast.getTextOfLatestToast())

        connect()
        // Once connected, the intranet file server opens a dialog with its address and port text
        // rather than a page.
        fragment.list(R.id.resource_intranet_link_recycler_view).item("文件服务器").iconImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("地址：10.0.0.20\n端口：21", latestDialogText())
        // The user-defined resource instead starts a web activity whose extras carry the built URL
        // and the name; that start is polled for.
        fragment.list(R.id.resource_user_defined_link_recycler_view).item("内网页").iconImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val web = shadowOf(app).nextStartedActivity
        assertEquals("http://10.0.0.30:8080", web.getStringExtra("intent_link_url"))
        assertEquals("内网页", web.getStringExtra("intent_link_name"))
    }

    @Test
    fun itemMenuAddsToFrequentlyUsedAndDeletes() {
        // Type 6 with common false, so the frequently used list starts empty.
        addUserDefined("打印机", "10.0.0.40", "9100", 6, false)
        val fragment = openTab()
        waitUntil { fragment.list(R.id.resource_user_defined_link_recycler_view).adapter != null }
        val userDefined = fragment.list(R.id.resource_user_defined_link_recycler_view)
        // A long click on the icon opens the item's popup menu, which is read through the
        // application shadow's latest popup window.
        userDefined.item("打印机").iconImage.performLongClick()
        shadowOf(app).latestPopupWindow.contentView
            .findViewById<View>(R.id.user_defined_item_menu_frequent_tv).performClick()
        // Each entry in the preference keeps the name plus an isUserDefined flag. The frequently
        // used list shows the entry at once, without a wait.
        assertEquals("""[{"resourceName":"打印机","isUserDefined":true}]""", frequentlyUsedPref())
        assertEquals(1, fragment.list(R.id.resource_frequently_used_recycler_view).adapter!!.itemCount)

        // Deleting asks for confirmation. The positive button starts the deletion, whose end is
        // known only from the toast.
        userDefined.item("打印机").iconImage.performLongClick()
        shadowOf(app).latestPopupWindow.contentView
            .findViewById<View>(R.id.user_defined_item_menu_delete_tv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "删除成功" }
        // The row is gone, the preference holds an empty array and the frequently used list is
        // empty.
        assertTrue(storedNames().isEmpty())
        assertEquals("[]", frequentlyUsedPref())
        assertEquals(0, fragment.list(R.id.resource_frequently_used_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun removingAShortcutKeepsTheOneOfTheOtherKindWithTheSameName() {
        // The user-defined resource is given the same name as one of the intranet resources.
        addUserDefined("OA系统", "10.0.0.41", "80", 6, false)
        val repository = ResourceDataRepository.getInstance()
        // The fetch must return 0. loadCommonUsed reads the still empty preference into the
        // repository before any shortcut is added.
        assertEquals(0, await { repository.requestIntranetResources("alice", vpn.userLoginDetailBean.token) })
        repository.loadCommonUsed()
        // One resource named OA系统 is taken from each list, so intranet and own differ only in
        // kind.
        val (intranet, own) = listOf(repository.getIntranetResources(), repository.getUserDefinedResources())
            .map { list -> list.first { it.resourceName == "OA系统" } }
        repository.addCommonUsed(intranet)
        repository.addCommonUsed(own)
        // Removing the user-defined shortcut leaves the intranet one. The result shows that
        // removal matches on name together with isUserDefined; matching on the name alone would
        // have emptied the list.
        repository.removeCommonUsed(own)
        assertEquals("""[{"resourceName":"OA系统","isUserDefined":false}]""", frequentlyUsedPref())
    }

    @Test
    fun manageAddsAndMovesFrequentlyUsedDoneKeepsTheOrderCancelDropsIt() {
        addUserDefined("打印机", "10.0.0.40", "9100", 6, false)
        assertEquals(0, await { ResourceDataRepository.getInstance().requestIntranetResources("alice", vpn.userLoginDetailBean.token) })
        val manage = Robolectric.buildActivity(ResourceManageActivity::class.java).setup().get()
        val root = manage.window.decorView
        val frequent = root.findViewById<RecyclerView>(R.id.resource_frequently_used_recycler_view)
        // Tapping each add icon puts OA系统, 文件服务器 and 打印机 on the frequently used list in that
        // order.
        for ((list, name) in listOf(R.id.resource_intranet_link_recycler_view to "OA系统",
                R.id.resource_intranet_link_recycler_view to "文件服务器", R.id.resource_user_defined_link_recycler_view to "打印机")) {
            root.findViewById<RecyclerView>(list).item(name).addDeleteIcon.performClick()
        }
        // dragged from the first place to the last, the others move up by one
        (frequent.adapter as ResourceAdapter).moveItem(0, 2)
        // Done writes the new order to the preference. Starting from [OA系统, 文件服务器, 打印机], the move
        // gives [文件服务器, 打印机, OA系统], as saved spells out.
        root.findViewById<View>(R.id.resource_manage_title_complete_tv).performClick()
        val saved = """[{"resourceName":"文件服务器","isUserDefined":false},{"resourceName":"打印机","isUserDefined":true},""" +
            """{"resourceName":"OA系统","isUserDefined":false}]"""
        assertEquals(saved, frequentlyUsedPref())

        val again = Robolectric.buildActivity(ResourceManageActivity::class.java).setup().get()
        // A second manage screen starts from the saved order. Removing 打印机 and pressing cancel
        // must leave the preference and the repository's three entries as they were.
        again.window.decorView.findViewById<RecyclerView>(R.id.resource_frequently_used_recycler_view).item("打印机").addDeleteIcon.performClick()
        again.window.decorView.findViewById<View>(R.id.resource_manage_title_cancel_tv).performClick()
        assertEquals(saved, frequentlyUsedPref())
        assertEquals(3, ResourceDataRepository.getInstance().getCommonUsed().size)
    }

    @Test
    fun addTakesAddressTypeAndPortThenANameThatIsShortAndNew() {
        // An existing 打印机 makes that name a duplicate at the naming step.
        addUserDefined("打印机", "10.0.0.40", "9100", 6, false)
        val detail = Robolectric.buildActivity(UserDefinedResourceDetailActivity::class.java,
            Intent().putExtra("userDefinedAddResourceFrom", 1)).setup().get()
        val root = detail.window.decorView
        root.findViewById<com.jaltatia.foundation.input.TPCommonEditTextCombine>(R.id.resource_detail_ip_host_edit_text).clearEditText.setText("10.0.0.50")
        root.findViewById<com.jaltatia.foundation.input.TPCommonEditTextCombine>(R.id.resource_detail_resource_type_edit_text).clearEditText.performClick()
        // Tapping the type field opens a bottom dialog. Its child at index 2 * 6 = 12 is the entry
        // that, as the next intent shows, yields type 6.
        ShadowDialog.getLatestDialog().findViewById<android.widget.LinearLayout>(R.id.resource_type_bottom_dialog_layout)
            .getChildAt(2 * 6).performClick()
        root.findViewById<com.jaltatia.foundation.input.TPCommonEditTextCombine>(R.id.resource_detail_port_edit_text).clearEditText.setText("3389")
        // The next step starts the naming screen with type, address and port as extras, read from
        // the detail activity's shadow.
        root.findViewById<View>(R.id.resource_detail_next_step_text).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(6, next.getIntExtra("userDefinedResourceType", -1))
        assertEquals("10.0.0.50", next.getStringExtra("userDefinedResourceUrl"))
        assertEquals("3389", next.getStringExtra("userDefinedResourcePort"))

        // The naming screen is built from that same intent, so it receives the three extras.
        val naming = Robolectric.buildActivity(AddResourceNameActivity::class.java, next).setup().get()
        val name = naming.window.decorView.findViewById<TextView>(R.id.resource_add_name_input_edit_text)
        val save = naming.window.decorView.findViewById<View>(R.id.resource_add_name_complete_text)
        // A six-character name keeps save disabled, while the four-character 远程桌面 below is
        // accepted.
        name.text = "远程桌面主机"
        assertFalse(save.isEnabled)
        // A name that is already stored is refused with a toast, and nothing is saved.
        name.text = "打印机"
        save.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "资源名称已存在" }
        name.text = "远程桌面"
        // The check box puts the new resource on the frequently used list when it is saved.
        naming.window.decorView.findViewById<View>(R.id.resource_add_common_used_check_box_img).performClick()
        save.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals(listOf("打印机", "远程桌面"), storedNames())
        assertEquals("""[{"resourceName":"远程桌面","isUserDefined":true}]""", frequentlyUsedPref())
        // After saving, the naming screen goes on to the manage screen.
        assertEquals(ResourceManageActivity::class.java.name, shadowOf(naming).nextStartedActivity.component!!.className)
    }

    @Test
    fun detailModifiesAndDeletes() {
        // Added with common set to true, so the resource starts on the frequently used list.
        addUserDefined("打印机", "10.0.0.40", "9100", 6, true)
        // These extras open the detail screen in modify mode for the named resource.
        val modify = Intent().putExtra("userDefinedResourceIsModify", true).putExtra("userDefinedResourceName", "打印机")
        val detail = Robolectric.buildActivity(UserDefinedResourceDetailActivity::class.java, modify).setup().get()
        detail.window.decorView.findViewById<com.jaltatia.foundation.input.TPCommonEditTextCombine>(R.id.resource_modify_detail_name_edit_text)
            .clearEditText.setText("彩色打印")
        // Confirming a new name renames both the stored row and the frequently used entry; the
        // screen finishing marks the end of the save.
        detail.window.decorView.findViewById<View>(R.id.resource_modify_detail_title_confirm_text).performClick()
        waitUntil { detail.isFinishing }
        assertEquals(listOf("彩色打印"), storedNames())
        assertEquals("""[{"resourceName":"彩色打印","isUserDefined":true}]""", frequentlyUsedPref())

        val delete = Intent().putExtra("userDefinedResourceIsModify", true).putExtra("userDefinedResourceName", "彩色打印")
        val second = Robolectric.buildActivity(UserDefinedResourceDetailActivity::class.java, delete).setup().get()
        // Deleting a frequently used resource first asks through a dialog; confirming removes both
        // the row and the shortcut.
        second.window.decorView.findViewById<View>(R.id.resource_modify_detail_delete_text).performClick()
        assertEquals("此资源已设为常用，删除后将同时移出常用，确定删除吗？", latestDialogText())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { second.isFinishing }
        assertTrue(storedNames().isEmpty())
        assertEquals("[]", frequentlyUsedPref())
    }

    @Test
    fun bannerShowsWhenTheTunnelDropsAndReconnectBringsItBack() {
        // The tunnel is up before the tab opens, so the disconnected banner starts hidden.
        connect()
        val fragment = openTab()
        val banner = fragment.requireView().findViewById<View>(R.id.resource_vpn_disconnected_layout)
        assertEquals(View.GONE, banner.visibility)
        // Stopping the engine directly drops the tunnel.
        vpn.stopOpenVpn {}
        waitUntil { banner.visibility == View.VISIBLE }
        val oldToken = vpn.userLoginDetailBean.token
        // Reconnecting logs in again, so the token after the click differs from the one saved
        // before it.
        fragment.requireView().findViewById<View>(R.id.resource_vpn_disconnected_reconnect_text).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "VPN连接成功" }
        assertEquals(View.GONE, banner.visibility)
        assertFalse(oldToken == vpn.userLoginDetailBean.token)
    }
}
