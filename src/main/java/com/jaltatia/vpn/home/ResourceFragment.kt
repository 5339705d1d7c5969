/*
 * Shows a VPN user's resources in three four-column grids (frequently used, intranet and
 * user-defined) and handles opening, managing, pinning and deleting them. initView prepares the
 * loading view, click targets, a VPN status banner and pull-to-refresh, and initData then asks the
 * view model for the user's resources. Every later change arrives through the LiveData watched in
 * startObserve: the first successful load builds the adapters, and later results notify them or
 * restart the VPN. The content binding, the VPN status listener and the repository data all live
 * only while the view exists, and onDestroyView releases all three.
 */
package com.jaltatia.vpn.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltatia.base.entity.storage.VerifyMethodsSupportAndBindResult
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.home.BaseVMFragment
import com.jaltatia.base.util.DialogUtils
import com.jaltatia.base.util.DisplayUtils
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.util.router.Navigator
import com.jaltatia.base.util.ViewUtils
import com.jaltatia.base.widget.PageLoadingView
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.resource.adapter.ItemPicFallbackListener
import com.jaltatia.resource.adapter.ResourceAdapter
import com.jaltatia.resource.bean.ResourceCommonInfo
import com.jaltatia.resource.bean.ResourceViewType
import com.jaltatia.resource.databinding.FragmentResourceWithContentBinding
import com.jaltatia.resource.repository.ResourceDataRepository
import com.jaltatia.resource.util.buildHostWithPort
import com.jaltatia.resource.util.getBeforeSlash
import com.jaltatia.resource.util.getDefaultPort
import com.jaltatia.resource.util.startModifyUserDefinedResource
import com.jaltatia.resource.util.startResourceManageActivity
import com.jaltatia.resource.util.startUserDefinedResourceDetail
import com.jaltatia.resource.viewmodel.ResourceFragmentViewModel
import com.jaltatia.vpn.R
import com.jaltatia.vpn.ViewIds
import com.jaltatia.vpn.databinding.ResourceUserDefinedItemMenuBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gets its view model from initVM and its layout from getLayoutResId, and handles clicks itself
 * for the four views registered in initView.
 */
class ResourceFragment : BaseVMFragment<ResourceFragmentViewModel>(), View.OnClickListener {
    /**
     * Backing field for contentBinding; it is reset to null in onDestroyView so a new view is
     * bound afresh.
     */
    private var _contentBinding: FragmentResourceWithContentBinding? = null

    /**
     * Binds the included content layout on first use and caches it. requireView throws if there is
     * no view, so this is only usable between view creation and onDestroyView.
     */
    private val contentBinding get() = _contentBinding ?: kotlin.run {
        FragmentResourceWithContentBinding.bind(requireView().findViewById(ViewIds.fragment_include_resource_with_content))
            .also { _contentBinding = it }
    }

    override fun startObserve() {
        super.startObserve()
        // The pair holds two Booleans combined with a non-short-circuit and. Only when both are
        // true is the data ready: the loading view is hidden and the grids are built. In every
        // other case the loading view goes back to state (true, true), whose listener from
        // initView requests the data again.
        viewModel.userResourceState.observe(viewLifecycleOwner) {
            if (it.first and it.second) { // 初始资源数据请求返回结果
                requireView().findViewById<PageLoadingView>(ViewIds.resource_page_loading_view).setLoadingUIState(false, false)
                initRecyclerView()
            } else {
                requireView().findViewById<PageLoadingView>(ViewIds.resource_page_loading_view).setLoadingUIState(true, true)
            }
        }
        // Result of the re-login started from the reconnect text in onClick. Code 0 reconnects the
        // VPN using the stored user name and token.
        viewModel.reLoginResult.observe(this) {
            if (it.first == 0) {
                startReConnectVpn(viewModel.loginDetail.userName, viewModel.loginDetail.token)
            } else {
                // On failure the loading dialog shown in onClick is closed first. The account
                // service then gets the chance to handle the code, with an empty result object if
                // none came back.
                LoadingDialogManager.getInstance().dismissDialog()
                activity?.let { it1 ->
                    if (!viewModel.accountService.handleLoginErrorResult(
                            it1,
                            it.first,
                            it.second ?: VerifyMethodsSupportAndBindResult(),
                            viewModel.loginDetail.userName,
                            viewModel.loginDetail.password,
                            viewModel.loginDetail.serverAddress,
                            viewModel.loginDetail.token,
                            viewModel.loginDetail.needSavePwd,
                            viewModel.loginDetail.phoneNumber
                        )
                    ) {
                        // A toast appears only if the account service did not handle the error. It
                        // uses the known message for that code, or a generic reconnect error, e.g.
                        // an unlisted code 999 gives the generic text.
                        LoadingDialogManager.showToast(if (ErrorMessages.messages.containsKey(it.first)) ErrorMessages.getMessage(it.first) else getString(R.string.resource_reconnect_error_toast))
                    }
                }
            }
        }
        // The pair holds adapter positions to redraw, and -1 means leave that grid alone. For
        // example (3, -1) redraws only intranet item 3.
        viewModel.resourceCountState.observe(this) {
            if (it.first > -1) { // 更新内网资源
                contentBinding.resourceIntranetLinkRecyclerView.adapter?.notifyItemChanged(it.first)
            }
            if (it.second > -1) { // 更新常用资源
                contentBinding.resourceFrequentlyUsedRecyclerView.adapter?.notifyItemChanged(it.second)
            }
        }
        viewModel.refreshResult.observe(this) {
            // The refresh animation is ended first so it stops on both success and failure.
            contentBinding.refreshLayout.finishRefresh() // 内网资源更新刷新请求结果。
            if (it != 0) {
                // A nonzero code is shown as its error message. Code 0 redraws the frequent and
                // intranet grids.
                LoadingDialogManager.showToast(ErrorMessages.getMessage(it!!))
            } else {
                updateResourceVisible(intranet = true, frequently = true, userDefined = false)
            }
        }
    }

    // 更新连接资源信息列表时
    private fun initRecyclerView() {
        // Empty-page and hint visibility are decided before any adapter is attached.
        updateHintVisible()
        // Frequently used grid. A long press on any item opens resource management rather than a
        // per-item menu.
        contentBinding.resourceFrequentlyUsedRecyclerView.apply {
            // The hint checks in updateHintVisible use the same lists. If the fragment is detached,
            // the application context is used.
            this.adapter = ResourceAdapter(this@ResourceFragment.context ?: BaseApplication.getAppContext(), viewModel.frequentlyUsedResources, ResourceViewType.COMMON_USED_RECYCLER_VIEW)
                .apply {
                    setItemClickListener { resourceInfo -> clickResource(resourceInfo) }
                    setItemLongClickListener { resourceInfo, anchorView, itemView -> activity?.startResourceManageActivity() }
                }
            this.layoutManager = GridLayoutManager(activity, 4)
        }
        contentBinding.resourceIntranetLinkRecyclerView.apply {
            // The intranet grid reads the repository's list directly, not a view model list. When
            // the adapter reports an item through the fallback listener, the item and image name
            // are passed to the view model to request the image.
            this.adapter = ResourceAdapter(this@ResourceFragment.context ?: BaseApplication.getAppContext(), ResourceDataRepository.getInstance().getIntranetResources(), ResourceViewType.INTRANET_RECYCLER_VIEW, false, object : ItemPicFallbackListener {
                override fun onLoadCallBack(itemInfo: ResourceCommonInfo, imageName: String) {
                    viewModel.reqGetIntranetResourceImg(itemInfo, imageName)
                }
            })
                .apply {
                    setItemClickListener { resourceInfo -> clickResource(resourceInfo) }
                    setItemLongClickListener { resourceInfo, anchorView, itemView -> activity?.startResourceManageActivity() }
                }
            this.layoutManager = GridLayoutManager(activity, 4)
        }
        contentBinding.resourceUserDefinedLinkRecyclerView.apply {
            this.adapter = ResourceAdapter(this@ResourceFragment.context ?: BaseApplication.getAppContext(), viewModel.userDefinedResources, ResourceViewType.USER_DEFINED_RECYCLER_VIEW)
                .apply {
                    setItemClickListener { resourceInfo -> clickResource(resourceInfo) }
                    setItemLongClickListener { resourceInfo, anchorView, itemView ->
                        if (resourceInfo.resourceType == 100) {
                            activity?.startUserDefinedResourceDetail(0)
                        } else {
                            itemView.setAlpha(0.5f)
                            showPopupWindowMenu(resourceInfo, anchorView, itemView)
                        }
                    }
                }
            this.layoutManager = GridLayoutManager(activity, 4)
        }
    }

    private fun showPopupWindowMenu(resourceInfo: ResourceCommonInfo, anchorView: View, itemView: View) {
        val pwBinding = ResourceUserDefinedItemMenuBinding.inflate(layoutInflater)
        // The last argument makes the popup focusable.
        val pw = PopupWindow(pwBinding.root, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
        // offset maths below needs.
        pwBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The menu label follows the item's current state, offering removal when it is already
        // frequently used.
        pwBinding.frequentText.text = if (resourceInfo.isCommonUsed) { getString(R.string.resource_remove_from_common_use) } else { getString(R.string.resource_add_to_common_use) }
        pwBinding.editText.setOnClickListener {
            activity?.startModifyUserDefinedResource(resourceInfo.resourceName)
            pw.dismiss()
        }
        // Toggles frequent use through the view model, then redraws only the frequent grid, since
        // the user-defined item itself stays in place.
        pwBinding.frequentText.setOnClickListener {
            if (resourceInfo.isCommonUsed) {
                viewModel.removeResource(resourceInfo)
            } else {
                viewModel.addResource(resourceInfo)
            }
            updateResourceVisible(frequently = true, intranet = false, userDefined = false)
            pw.dismiss()
        }
        pwBinding.deleteText.setOnClickListener {
            // The confirmation dialog is opened before the popup closes. Deletion happens only if
            // the user confirms there.
            showDeleteConfirmDialog(resourceInfo)
            pw.dismiss()
        }

        // showAsDropDown places the popup below the anchor's bottom-left corner. The default
        // offsets of half width and minus half height move its top-left to the anchor's center.
        val itemLocation = IntArray(2)
        anchorView.getLocationOnScreen(itemLocation)
        val popupWindowCurrentWidth = pwBinding.root.measuredWidth
        val popupWindowCurrentHeight = pwBinding.root.measuredHeight
        val screenWidth = DisplayUtils.GetScreenWidth()
        val screenHeight = DisplayUtils.GetScreenHeight()
        val xOfCenter = anchorView.width / 2
        val yOfCenter = anchorView.height / 2
        var xOffset = xOfCenter ?: 0
        var yOffset = -(yOfCenter ?: 0)
        // Flip left when there is not enough room to the right. For example, with screen width
        // 1080, anchor x 900, width 200 and popup width 300, the free space is 1080-900-100 = 80 <
        // 300, so xOffset = -300+100 = -200 and the popup's right edge lands on the anchor center.
        if (popupWindowCurrentWidth > screenWidth - itemLocation[0] - (xOfCenter ?: 0)) { // anchorView 最右侧
            xOffset = -popupWindowCurrentWidth + xOfCenter
        }
        // Flip up when there is not enough room below the center. The offset -popupHeight - h/2
        // puts the popup's bottom edge at the anchor center.
        if (popupWindowCurrentHeight > screenHeight - itemLocation[1] - (yOfCenter ?: 0)) { // anchorView 最下侧
            yOffset = -popupWindowCurrentHeight - (yOfCenter ?: 0)
        }
        pw.elevation = 12f
        pw.setOnDismissListener { itemView.setAlpha(1f) }
        pw.showAsDropDown(anchorView, xOffset, yOffset)
    }

    // 显示删除确认弹窗
    private fun showDeleteConfirmDialog(resourceInfo: ResourceCommonInfo?) {
        // A null item leaves without showing anything.
        resourceInfo ?: return
        // The application context is used when the fragment is detached.
        val context = context ?: BaseApplication.getAppContext()
        // 弹窗提示
        DialogUtils.showTwoButtonDialog(
            context,
            "",
            if (resourceInfo.isCommonUsed) {
                getString(R.string.resource_delete_dialog_message_common_used)
            } else {
                getString(R.string.resource_delete_dialog_message)
            },
            true,
            getString(R.string.base_delete), getString(R.string.base_cancel),
            ContextCompat.getColor(context!!, R.color.base_FF5447),
            -1,
            { dialog, _ ->
                dialog.dismiss()
                // A loading dialog covers the delete request. The coroutine runs on the main
                // thread in lifecycleScope, so it is cancelled with the fragment.
                LoadingDialogManager.getInstance().showDialog(context, null, false)
                lifecycleScope.launch(Dispatchers.Main) {
                    val result = ResourceDataRepository.getInstance().deleteUserDefinedResource(resourceInfo, VPNControlContext.getInstance().userLoginDetailBean!!.userName)
                    LoadingDialogManager.getInstance().dismissDialog()
                    // The result pair is a code, where 0 means success, and a message that is
                    // shown as a toast otherwise.
                    if (result.first == 0) {
                        LoadingDialogManager.showToast(getString(R.string.resource_user_defined_delete_success))
                        // 更新常用资源、自定义资源界面
                        updateResourceVisible(frequently = true, intranet = false, userDefined = true)
                    } else {
                        LoadingDialogManager.showToast(result.second)
                    }
                }
            }, null, null)
    }

    /**
     * 主界面资源点击事件
     */
    private fun clickResource(resourceInfo: ResourceCommonInfo) {
        // Type 100 is checked before the connection test, so its detail screen opens even when the
        // VPN is down.
        if (resourceInfo.resourceType == 100) {
            activity?.startUserDefinedResourceDetail(0)
            return
        }
        // Every other resource needs a live VPN connection.
        if (!VPNControlContext.getInstance().isConnected()) {
            LoadingDialogManager.showToast(getString(R.string.resource_vpn_disconnected_cannot_visit))
            return
        }
        if (resourceInfo.resourceType == 0) { // 网页资源，在内置浏览器中打开
            val bundle = Bundle().apply {
                putString("intent_link_name", resourceInfo.resourceName)
                putString(
                    "intent_link_url",
                    "http://${buildHostWithPort(getBeforeSlash(resourceInfo.resourceUrl), resourceInfo.resourcePort)}"
                )
            }
            Navigator.navigate("/app/baseWebView", -1, bundle)
        } else {
            // Non-web resources cannot be opened here; only their address and port are shown.
            showResourceConfirmDialog(resourceInfo)
        }
    }

    // 显示资源地址及端口信息弹窗
    private fun showResourceConfirmDialog(resourceInfo: ResourceCommonInfo) {
        var port: String?
        var resourceUrl: String?
        port = resourceInfo.resourcePort.ifEmpty { getDefaultPort(resourceInfo.resourceType) }
        resourceUrl = resourceInfo.resourceUrl
        // 给自定义资源外的两条默认路由单独适配
        if (!resourceInfo.isUserDefined) {
            // Two built-in routes that are not user-defined override the display. ALL shows the
            // any-IP text with the full range 0~65535, and LAN shows the ask-the-manager text in
            // both fields.
            if (resourceInfo.resourceName == "ALL") {
                resourceUrl = getString(R.string.resource_any_ip)
                port = "0~65535"
            } else if (resourceInfo.resourceName == "LAN") {
                resourceUrl = getString(R.string.resource_please_ask_manager)
                port = resourceUrl
            }
        }
        // The address and port are formatted into one message string.
        DialogUtils.showSimpleDialog(
            context,
            "",
            getString(R.string.resource_url_host_and_port_info_dialog, resourceUrl, port),
            true,
            getString(R.string.base_known),
            -1,
            { dialog, _ -> dialog.dismiss() },
            null
        )
    }

    private fun showConnectFailDialog() {
        // Uses the activity as the context for the dialog.
        DialogUtils.showSimpleDialog(
            activity,
            "",
            getString(R.string.resource_vpn_connect_failed),
            true,
            getString(R.string.base_known),
            -1,
            { dialog, _ -> dialog.dismiss() },
            null
        )
    }

    /**
     * The second argument is the token when called from the reLoginResult observer.
     */
    private fun startReConnectVpn(userName: String, password: String) {
        VPNControlContext.getInstance().connectWithUsernameAndPassword(
            userName,
            password
        ) {
            // The callback closes the loading dialog opened by the reconnect click. Code 0 gives a
            // success toast, and any other code shows the failure dialog.
            LoadingDialogManager.getInstance().dismissDialog()
            if (it == 0) {
                LoadingDialogManager.showToast(getString(R.string.resource_vpn_connect_success))
            } else {
                this.showConnectFailDialog()
            }
        }
    }

    /**
     * The empty page and the content area are always set opposite to each other.
     */
    private fun setContentLayoutVisible(visible: Boolean) {
        contentBinding.resourceAllResourceEmptyLayout.visibility = if (!visible) View.VISIBLE else View.GONE
        contentBinding.resourceContentLayout.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    private fun updateHintVisible() {
        // 等于空时显示空页，其他情况下都显示内容区，各自内容区单独再判断提示可见性
        if (viewModel.hasNoResources()) {
            setContentLayoutVisible(false)
        } else {
            setContentLayoutVisible(true)
            // 常用资源页面提示
            contentBinding.resourceFrequentlyUsedHintTv.visibility = if (viewModel.frequentlyUsedResources.isEmpty()) View.VISIBLE else View.GONE
            // 内网资源页面提示
            contentBinding.resourceIntranetHintTv.visibility = if (viewModel.intranetResources.isEmpty()) View.VISIBLE else View.GONE
            // 自定义资源页面提示
            contentBinding.resourceUserDefinedHintTv.visibility = if (viewModel.userDefinedResources.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    // 更新常用资源，内网资源，自定义资源的展示额列表
    fun updateResourceVisible(frequently: Boolean, intranet: Boolean, userDefined: Boolean) {
        // Hints are recomputed on every call, and only the flagged grids are redrawn. Before
        // initRecyclerView has run the adapters are null, so the notify calls do nothing.
        updateHintVisible()
        if (frequently) {
            contentBinding.resourceFrequentlyUsedRecyclerView.adapter?.notifyDataSetChanged()
        }
        if (intranet) {
            contentBinding.resourceIntranetLinkRecyclerView.adapter?.notifyDataSetChanged()
        }
        if (userDefined) {
            contentBinding.resourceUserDefinedLinkRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The result comes back through userResourceState, which builds the grids.
        viewModel.reqGetUserResourceData(viewModel.loginDetail.userName, viewModel.loginDetail.token)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化请求失败时的view点击事件
        requireView().findViewById<PageLoadingView>(ViewIds.resource_page_loading_view).apply {
            // Starts in loading state. The listener retries the same request that initData made,
            // and it is reached after a failed load.
            setLoadingUIState(true, false)
            setListener { viewModel.reqGetUserResourceData(viewModel.loginDetail.userName, viewModel.loginDetail.token) }
        }
        // 设置点击事件
        arrayOf<View>(
            contentBinding.emptyManageText,
            requireView().findViewById(ViewIds.resource_manage_tv),
            requireView().findViewById(ViewIds.resource_vpn_disconnected_error_circle_img),
            requireView().findViewById(ViewIds.resource_vpn_disconnected_reconnect_text)
        ).run {
            // All four views are sent to onClick, which tells them apart by identity.
            ViewUtils.setClickListeners(this@ResourceFragment, *this)
        }
        // vpn 连接状态提示根据实际初始来设定
        requireView().findViewById<ConstraintLayout>(ViewIds.resource_vpn_disconnected_layout).visibility = if (VPNControlContext.getInstance().isConnected()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Only changes into or out of CONNECTED change the banner. For example,
        // CONNECTING→CONNECTED hides it, while CONNECTED→CONNECTED or CONNECTING→DISCONNECTED
        // leave it alone.
        VPNControlContext.getInstance().setVpnConnectedStatusListener { preStatus: String, currentStatus: String ->
            if (currentStatus == "CONNECTED" && preStatus != "CONNECTED") {
                requireView().findViewById<ConstraintLayout>(ViewIds.resource_vpn_disconnected_layout).visibility = View.GONE
            } else if (currentStatus != "CONNECTED" && preStatus == "CONNECTED") {
                requireView().findViewById<ConstraintLayout>(ViewIds.resource_vpn_disconnected_layout).visibility = View.VISIBLE
            }
        }
        // 下拉刷新管理
        contentBinding.refreshLayout.apply {
            ViewUtils.initRefreshLayout(this.context, this)
            // Only pull-down refresh is used. Its result comes back through refreshResult, which
            // ends the refresh animation.
            setEnableLoadMore(false)
            setOnRefreshListener {
                viewModel.reqRefreshIntranetResource(viewModel.loginDetail.userName, viewModel.loginDetail.token)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // && binds tighter than ||, so either the pair 101/1010 or the pair 103/1030 redraws the
        // frequent and user-defined grids.
        if (requestCode == 101 && resultCode == 1010 || requestCode == 103 && resultCode == 1030) {
            updateResourceVisible(frequently = true, intranet = false, userDefined = true)
        }
    }

    override fun initVM(): ResourceFragmentViewModel {
        // NewInstanceFactory builds the view model through its no-argument constructor and scopes
        // it to this fragment.
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ResourceFragmentViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_resource
    }

    override fun onClick(v: View?) {
        // Each branch looks up its view again, and `when` compares by equality against the clicked
        // view.
        when (v) {
            view?.findViewById<View>(ViewIds.resource_manage_tv),
            contentBinding.emptyManageText -> { // 资源空页面管理
                activity?.startResourceManageActivity()
            }
            // Closing the banner only hides it until the next status change toggles it.
            view?.findViewById<View>(ViewIds.resource_vpn_disconnected_error_circle_img) -> { // 资源页 vpn 连接状态关闭
                requireView().findViewById<ConstraintLayout>(ViewIds.resource_vpn_disconnected_layout).visibility = View.GONE
            }
            view?.findViewById<View>(ViewIds.resource_vpn_disconnected_reconnect_text) -> { // 资源页 vpn 重新连接
                // This loading dialog stays open until the re-login result or the VPN connect
                // callback closes it.
                LoadingDialogManager.getInstance().showDialog(
                    activity,
                    getString(R.string.resource_relinking),
                    false
                )
                // The re-login uses the stored password, and success leads to the VPN reconnect in
                // the reLoginResult observer.
                viewModel.reqReLogin(viewModel.loginDetail.userName, viewModel.loginDetail.password)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The status listener is removed first because it calls requireView, which would throw
        // once the view is gone.
        VPNControlContext.getInstance().setVpnConnectedStatusListener(null)
        // The shared repository data is cleared, so the next view starts from a fresh load.
        ResourceDataRepository.clear()
        _contentBinding = null
    }

    fun onNewIntent(intent: Intent?) {
        // A null intent yields null and a missing extra yields -1, and neither matches a branch.
        val operateCode = intent?.getIntExtra("userDefinedResourceOperateCode", -1)
        when (operateCode) {
            // Code 1021 redraws the frequent and user-defined grids.
            1021 -> {
                updateResourceVisible(frequently = true, intranet = false, userDefined = true)
            }
        }
    }

    companion object {

        /**
         * A factory with no arguments, so nothing is passed into the fragment's arguments.
         */
        @JvmStatic
        fun newInstance(): ResourceFragment {
            return ResourceFragment()
        }
    }
}
