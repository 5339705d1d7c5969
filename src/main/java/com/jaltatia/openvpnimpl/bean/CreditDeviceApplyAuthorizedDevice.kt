/*
 * Gson-mapped device authorization entry with username and reason strings, plus device details
 * nested under device_info.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

/**
 * Defaults let Gson build an instance with empty values when keys are absent.
 */
class CreditDeviceApplyAuthorizedDevice(@SerializedName("username")
                                        var username :String ="",
                                        @SerializedName("reason")
                                        var reason :String ="",
                                        @SerializedName("device_info")
                                        var deviceInfo:CreditDeviceApplyDeviceInfo = CreditDeviceApplyDeviceInfo()
)
