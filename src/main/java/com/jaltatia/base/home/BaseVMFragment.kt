/*
 * Base fragment that inflates a layout and, in onViewCreated, builds its view model and runs
 * initData, initView and startObserve. It ties a network receiver, and optional EventBus
 * registration, to periods when the fragment is both resumed and not hidden. onResume/onPause
 * handle lifecycle changes while shown, and onHiddenChanged handles show/hide while resumed.
 * Together they pair each onMyResume with an onMyPause. Network changes reach subclasses as a
 * boolean through updateViewOnNetChange.
 */
package com.jaltatia.base.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jaltatia.base.event.EventBusHelper
import com.jaltatia.base.util.network.NetBroadcastReceiver

abstract class BaseVMFragment<VM : BaseViewModel> : Fragment(), NetBroadcastReceiver.NetStatusListener {

    private var receiver: NetBroadcastReceiver? = null

    protected lateinit var viewModel: VM
        private set

    abstract fun getLayoutResId(): Int

    abstract fun initVM(): VM
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun initView(savedInstanceState: Bundle?)
    open fun startObserve() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While not resumed, nothing happens here, because onResume or onPause will check isHidden
        // themselves.
        if (hidden) {
            if (isResumed) {
                onMyPause()
            }
        } else {
            if (isResumed) {
                onMyResume()
            }
        }
    }

    protected open fun onMyPause() {
        NetBroadcastReceiver.unregisterReceiver(context, receiver)
        // Clearing the field makes the next onMyResume create a new receiver instead of reusing an
        // unregistered one.
        receiver = null
        if (hasRegisterEventBus()) {
            EventBusHelper.unregister(this)
        }
    }

    protected open fun onMyResume() {
        receiver = NetBroadcastReceiver(this)
        NetBroadcastReceiver.registerReceiver(context, receiver)
        // Without an attached activity, EventBus registration is skipped, but the network receiver
        // is still registered.
        if (activity != null) {
            if (hasRegisterEventBus()) {
                EventBusHelper.register(this)
            }
        }
    }

    protected open fun updateViewOnNetChange(isNetConnected: Boolean) {

    }

    override fun onNetStatue(netStatue: NetBroadcastReceiver.NetStatue) {
        // Any status other than None counts as connected.
        updateViewOnNetChange(netStatue != NetBroadcastReceiver.NetStatue.None)
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            onMyPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            onMyResume()
        }
    }

    /**
     * Subclasses return true to be registered with EventBus during visible periods.
     */
    protected open fun hasRegisterEventBus(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new view model is fetched from initVM each time the view is created.
        viewModel = initVM()
        initData(savedInstanceState)
        initView(savedInstanceState)
        startObserve()
        super.onViewCreated(view, savedInstanceState)
    }
}
