/*
 * Gson-mapped device description sent inside an authorized device entry; every field is a string
 * defaulting to empty.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

/**
 * JSON keys differ from property names, e.g. mac_addr fills macAddress and uppercase OS fills os.
 */
class CreditDeviceApplyDeviceInfo(@SerializedName("device_name")
                                  var deviceName:String ="",
                                  @SerializedName("mac_addr")
                                  var macAddress:String ="",
                                  @SerializedName("hardware_code")
                                  var hardwareCode:String ="",
                                  @SerializedName("OS")
                                  var os :String ="",
                                  @SerializedName("model")
                                  var model:String ="")
