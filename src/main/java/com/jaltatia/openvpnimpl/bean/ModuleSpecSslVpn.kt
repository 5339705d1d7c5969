/*
 * Carries module_spec as a plain string, unlike the object form in ModuleSpecResultSslVpn.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class ModuleSpecSslVpn
    (
    @SerializedName("module_spec")
    var moduleSpec: String = ""
)
