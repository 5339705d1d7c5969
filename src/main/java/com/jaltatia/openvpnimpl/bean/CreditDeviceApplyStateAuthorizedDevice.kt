/*
 * Gson-mapped entry pairing a username with device details under device_info; unlike
 * CreditDeviceApplyAuthorizedDevice it has no reason field.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class CreditDeviceApplyStateAuthorizedDevice(@SerializedName("username")
                                             var username :String ="",
                                             @SerializedName("device_info")
                                             var stateDeviceInfo:CreditDeviceApplyStateDeviceInfo = CreditDeviceApplyStateDeviceInfo())
