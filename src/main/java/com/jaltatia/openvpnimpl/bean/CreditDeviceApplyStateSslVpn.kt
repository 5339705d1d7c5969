/*
 * Forms the ssl_vpn object of the approval-state request, nesting the device under the key
 * authorized_device.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class CreditDeviceApplyStateSslVpn(

    @SerializedName("authorized_device")
    var stateAuthorizedDevice: CreditDeviceApplyStateAuthorizedDevice = CreditDeviceApplyStateAuthorizedDevice()
)
