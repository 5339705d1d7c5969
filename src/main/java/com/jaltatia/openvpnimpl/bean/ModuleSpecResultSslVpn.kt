/*
 * Response wrapper that gives the module_spec key as a parsed ModuleSpec object.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class ModuleSpecResultSslVpn
    (
    @SerializedName("module_spec")
    var moduleSpec: ModuleSpec = ModuleSpec()
)
