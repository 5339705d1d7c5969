/*
 * Gson wrapper placing the authorized device entry under the authorized_device key.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class CreditDeviceApplySslVpn(@SerializedName("authorized_device")
                              var stateAuthorizedDevice:CreditDeviceApplyAuthorizedDevice = CreditDeviceApplyAuthorizedDevice()
)
