/*
 * Callback that receives an error code and server setting info.
 */
package com.jaltatia.openvpnimpl.home

import com.jaltatia.openvpnimpl.bean.ServerSettingInfo

interface GetServerSettingInfoListener {
    fun onSettingCallback(errorCode: Int,serverInfo: ServerSettingInfo)
}
