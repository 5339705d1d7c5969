/*
 * Shows the VPN connection state: a switch that toggles the connection, a refresh button, a list
 * of state rows and a label with the connected time. The view model's auto-connect flag is the
 * shared state; the switch animation and the adapter's isConnected are set from it after each
 * change. A self-reposting runnable on the handler updates the time label once a second while
 * connected. onMyResume syncs the screen with the real connection. startObserve turns the view
 * model's LiveData into loading dialogs, toasts, the failure dialog and login-error handling.
 */
package com.jaltatia.vpn.home

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.base.entity.storage.VerifyMethodsSupportAndBindResult
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMFragment
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.widget.ConnectingAnimationSwitch
import com.jaltatia.foundation.ViewUtil
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.vpn.R
import com.jaltatia.vpn.ViewIds
import com.jaltatia.vpn.state.LinkSelectedAdapter
import com.jaltatia.vpn.state.StateAdapter
import com.jaltatia.vpn.viewmodel.StateFragmentViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StateFragment: BaseVMFragment<StateFragmentViewModel>(),
    View.OnClickListener, LinkSelectedAdapter.ItemClickListener {

    /**
     * Created in initData only when an activity is attached; while it is null, every adapter?.
     * call is skipped.
     */
    private var adapter: StateAdapter? = null

    /**
     * Never changed in the code shown, so initData always starts with auto-connect disabled.
     */
    private var isSwitchOn = false

    /**
     * Created in initView; until then, handler?.post and removeCallbacks do nothing, so the timer
     * cannot start.
     */
    private var handler: Handler? = null

    // Updates the connected-time label every second while the VPN stays connected.
    private val runnable = object: Runnable{
        override fun run() {
            if (viewModel.isConnected2()) {
                // Elapsed time is the current System.nanoTime minus the stored start time, passed
                // to formatDuration unchanged.
                val nowTime = System.nanoTime() - viewModel.getStartConnectedTime()
                requireView().findViewById<TextView>(ViewIds.state_connneted_time_tv)
                    .text = viewModel.formatDuration(nowTime)
                // Reposting itself every DELAY_TIME (1000 ms) forms the timer loop; the loop ends
                // only through the else branch or onDestroyView.
                handler?.postDelayed(this, DELAY_TIME)
            } else {
                updateDisconnectState()
                // Removes any queued copy so the disconnected label is not overwritten by a later
                // tick.
                handler?.removeCallbacks(this)
            }
        }
    }

    /**
     * Used by the login-result paths, where a loading dialog may still be showing.
     */
    private fun displayDisconnectState() {
        LoadingDialogManager.getInstance().dismissDialog()
        updateDisconnectState()
    }

    private fun refreshDataList() {
        adapter?.items?.clear()
        // The list is rebuilt from the view model each time, and notifyDataSetChanged redraws
        // every row.
        adapter?.items = viewModel.buildStateItems()
        adapter?.notifyDataSetChanged()
    }

    /**
     * The dialog has one button that only dismisses it; showReplacing puts it on the activity's
     * fragment manager and does nothing when the fragment has no activity.
     */
    private fun showConnectFailedDialog() {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val confirmNotOpenWifiDialog = TipsDialog.newInstance(
                getString(R.string.resource_vpn_connect_failed),
                "", true, true
            ).apply {
                setTitleTextStyle(0)
                setButtonTextAndBold(
                    2, getString(R.string.base_known),
                    R.color.text_blue_dark, true
                )
                setOnButtonClickListener(object : TipsDialog.OnClickListener {
                    override fun onClick(which: Int, dialog: TipsDialog) {
                        dialog.dismiss()
                    }
                })
            }

            confirmNotOpenWifiDialog.showReplacing(fragmentManager)
        }
    }

    /**
     * Forces the flag to false first, so the switch animates to off, the adapter is marked
     * disconnected and the rows are rebuilt for that state.
     */
    private fun updateDisconnectState() {
        viewModel.setAutoConnectEnabled(false)
        requireView().findViewById<TextView>(ViewIds.state_connneted_time_tv)
            .text = context?.getString(R.string.state_is_disconnect)

        requireView().findViewById<ConnectingAnimationSwitch>(ViewIds.state_switch).animateSwitch(viewModel.isAutoConnectEnabled())
        adapter?.isConnected = viewModel.isAutoConnectEnabled()
        refreshDataList()
    }

    override fun initData(savedInstanceState: Bundle?) {
        val list = viewModel.buildStateItems()
        // If there is no activity, the adapter stays null and the RecyclerView gets no adapter.
        adapter = activity?.let { StateAdapter(list, false) }
        adapter?.linkSelectedListener = this
        requireView().findViewById<RecyclerView>(ViewIds.state_recyclerview).layoutManager =
            LinearLayoutManager(activity)

        requireView().findViewById<RecyclerView>(ViewIds.state_recyclerview).adapter = adapter

        viewModel.setAutoConnectEnabled(isSwitchOn)

    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(ViewIds.state_admin_tv).text =  viewModel.userLoginDetail.userName
        requireView().findViewById<ConnectingAnimationSwitch>(ViewIds.state_switch).postAnimateSwitch(viewModel.isAutoConnectEnabled())
        requireView().findViewById<ConnectingAnimationSwitch>(ViewIds.state_switch).setAnimationDistanceAndTime(ANIMATION_DISTANCE, ANIMATION_DURATION)

        // The no-argument Handler uses the Looper of the calling thread, so the runnable's view
        // updates run on that thread.
        handler = Handler()
        ViewUtil.setOnClickListeners(this, view?.findViewById(ViewIds.state_switch),  view?.findViewById(ViewIds.refresh_iv))
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_state

    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.refresh_iv -> {
                // The coroutine is tied to the view lifecycle. If the view is destroyed during the
                // delay, the finally block still dismisses the loading dialog, and refreshDataList
                // is skipped because cancellation throws out of delay.
                viewLifecycleOwner.lifecycleScope.launch{
                    LoadingDialogManager.getInstance().showDialog(activity, null, false)
                    try {
                        delay(REFRESH_LOADING_DELAY_TIME)
                    } finally {
                        LoadingDialogManager.getInstance().dismissDialog()
                    }
                    refreshDataList()
                }
            }

            R.id.state_switch -> {
               viewModel.toggleConnection()
               // The switch shows the flag as toggleConnection left it, not the previous position.
               requireView().findViewById<ConnectingAnimationSwitch>(ViewIds.state_switch).animateSwitch(viewModel.isAutoConnectEnabled())
            }
        }
    }

    override fun initVM(): StateFragmentViewModel {
        // NewInstanceFactory builds the view model with its no-argument constructor, scoped to
        // this fragment.
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[StateFragmentViewModel::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so the runnable cannot call requireView after the view is gone, where
        // requireView would throw.
        handler?.removeCallbacks(runnable)
    }

    companion object {
        @JvmStatic
        fun newInstance() = StateFragment()
        const val REFRESH_LOADING_DELAY_TIME = 2000L
        const val ANIMATION_DISTANCE = 80
        const val ANIMATION_DURATION = 200
        const val DELAY_TIME = 1000L
    }

    /**
     * position indexes VPNControlContext's ipList directly, so it must be in range. isSame tells
     * onLinkChanged whether the user picked the host already in use. The host field is overwritten
     * only when the pick differs. The profile is then rebuilt and saved from the context's own
     * login bean, and the list dialog is closed.
     */
    override fun onItemClick(position: Int) {
        val instance = VPNControlContext.getInstance()
        var isSame = false
        if (viewModel.userLoginDetail.host == instance.ipList[position]) {
            isSame = true
        } else {
            viewModel.userLoginDetail.host = instance.ipList[position]
        }
        instance.createVpnProfile(instance.userLoginDetailBean.host, instance.userLoginDetailBean.port)
        instance.saveProfile()
        instance.selectedIp = viewModel.userLoginDetail.host

        viewModel.onLinkChanged(isSame)

        adapter?.dialog?.dismiss()
    }

    /**
     * Connected: the flag goes on and the timer starts. Otherwise: the flag goes off, the label
     * shows disconnected and the timer stops. Either way, the switch, adapter and rows then follow
     * the flag.
     */
    override fun onMyResume() {
        super.onMyResume()
        if (viewModel.isConnected2() == true) {
            viewModel.setAutoConnectEnabled(true)
            handler?.post(runnable)
        } else {
            viewModel.setAutoConnectEnabled(false)
            requireView().findViewById<TextView>(ViewIds.state_connneted_time_tv)
                .text = context?.getString(R.string.state_is_disconnect)
            handler?.removeCallbacks(runnable)
        }
        requireView().findViewById<ConnectingAnimationSwitch>(ViewIds.state_switch)
            .animateSwitch(viewModel.isAutoConnectEnabled())
        adapter?.isConnected = viewModel.isAutoConnectEnabled()
        refreshDataList()
    }

    override fun startObserve() {

        // The fragment itself is the lifecycle owner for all of these observers.
        viewModel.getDisconnectingState().observe(this) {
            if (it) {
                LoadingDialogManager.getInstance().showDialog(activity, null, false)
            } else {
                LoadingDialogManager.getInstance().dismissDialog()
            }
        }

        // Success starts the timer; failure shows the failure dialog. Both paths close the loading
        // dialog and refresh the rows.
        viewModel.getConnectedState().observe(this)  {
            if (it) {
                LoadingDialogManager.getInstance().dismissDialog()
                LoadingDialogManager.showToast(getString(R.string.state_connect_success))
                handler?.post(runnable)
            } else {
                LoadingDialogManager.getInstance().dismissDialog()
                showConnectFailedDialog()
            }
            adapter?.isConnected = viewModel.isAutoConnectEnabled()
            refreshDataList()
        }

         viewModel.getConnectingState().observe(this) {
             // The connecting state drives the flag directly. When it ends, the adapter is only
             // renotified and its items are not rebuilt.
             viewModel.setAutoConnectEnabled(it)
             requireView().findViewById<ConnectingAnimationSwitch>(ViewIds.state_switch).animateSwitch(viewModel.isAutoConnectEnabled())
            if (it) {
                requireView().findViewById<TextView>(ViewIds.state_connneted_time_tv).text =
                    context?.getString(R.string.state_is_connecting)
                LoadingDialogManager.getInstance().showDialog(activity, null, false)
            } else {
                requireView().findViewById<TextView>(ViewIds.state_connneted_time_tv).text =
                    context?.getString(R.string.state_is_disconnect)
                adapter?.isConnected = viewModel.isAutoConnectEnabled()
                adapter?.notifyDataSetChanged()
                handler?.removeCallbacks(runnable)
            }
        }

        viewModel.getNotConnectedState().observe(this) {
            if (it) {
                refreshDataList()
            }
        }

        // result.first is the error code, and result.second holds optional verification data. Code
        // 0 continues with a token connect and returns before the loading dialog is dismissed.
        // Code -55962 resets the display and then falls through to the generic error path, so with
        // an unhandled error the display is reset again and the message is shown as a toast.
        viewModel.getLoginResult().observe(this) {result ->
            val errorCode: Int = result.first
            when (errorCode) {
                -55962 -> {
                    displayDisconnectState()
                }

                0 -> {
                    viewModel.connectWithToken(viewModel.userLoginDetail.token)
                    return@observe
                }
            }
            LoadingDialogManager.getInstance().dismissDialog()
            // A detached fragment skips the error handling.
            val activity = getActivity() ?: return@observe
            // When the result carries no verification data, a default-constructed one is passed
            // instead.
            val handledError = viewModel.getAccountService().handleLoginErrorResult(activity,
                errorCode, result.second ?: VerifyMethodsSupportAndBindResult(), viewModel.userLoginDetail.userName, viewModel.userLoginDetail.password,
                viewModel.userLoginDetail.serverAddress, viewModel.userLoginDetail.token, viewModel.userLoginDetail.needSavePwd, viewModel.userLoginDetail.phoneNumber
            )

            // Only errors the account service did not handle reach this point. Codes -55969 and
            // -55968 wrap their message in the contact-manager tip, code 400000 shows the failure
            // dialog, and any other code is shown as a plain toast.
            if (!handledError) {
                displayDisconnectState()
                when (errorCode) {
                    -55969, -55968 -> {
                        LoadingDialogManager.showToast(
                            getString(
                                com.jaltatia.vpn.R.string.contact_manager_tip,
                                ErrorMessages.getMessage(errorCode)
                            )
                        )
                    }
                    400000 -> {
                        showConnectFailedDialog()
                    }
                    else -> {
                        LoadingDialogManager.showToast(ErrorMessages.getMessage(errorCode))
                    }

                }
            }
        }
    }
}
