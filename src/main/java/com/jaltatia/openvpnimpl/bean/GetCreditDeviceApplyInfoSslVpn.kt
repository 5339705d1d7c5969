/*
 * Forms the ssl_vpn object of the apply-info request, nesting the device under the key
 * authorized_device_info.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class GetCreditDeviceApplyInfoSslVpn(

    @SerializedName("authorized_device_info")
    var infoAuthorizedDevice: GetCreditDeviceApplyInfoAuthorizedDevice = GetCreditDeviceApplyInfoAuthorizedDevice()

)
