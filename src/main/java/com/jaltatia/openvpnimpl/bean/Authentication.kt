/*
 * Gson-mapped body naming a table, defaulting to userlist, with filter entries and para.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class Authentication(@SerializedName("filter")
                     var filter:List<Filter> = emptyList(),
                     @SerializedName("para")
                     var para:Para = Para(),
                     @SerializedName("table")
                     var table:String = "userlist"

)
