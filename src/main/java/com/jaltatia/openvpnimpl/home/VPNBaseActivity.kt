package com.jaltatia.openvpnimpl.home

import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.base.home.BaseViewModel

/**
 * Base of the screens that follow the network while the VPN runs: BaseActivity registers the network
 * receiver while the activity is resumed, and each change reaches the open onNetStatue.
 */
abstract class VPNBaseActivity<VM : BaseViewModel> : BaseVMActivity<VM>()
