/*
 * Holds an enable flag, off by default, and a list of policy names; neither is annotated, so
 * property names serve as keys.
 */
package com.jaltatia.openvpnimpl.bean

class ExemptMFA(
    var enable: String = "off",
    val policy: ArrayList<String> = ArrayList()
)
