/*
 * Gson body carrying only a username, serialized under the JSON key "username".
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class TotpGetSecret(
    @SerializedName("username")
    var userName: String = "")
