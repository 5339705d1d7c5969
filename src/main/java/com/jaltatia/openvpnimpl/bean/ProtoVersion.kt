/*
 * Enumerates protocol versions, each carrying its dotted version string, such as "2.1.0".
 */
package com.jaltatia.openvpnimpl.bean

enum class ProtoVersion(val version: String) {
    ProtoVer200("2.0.0"),
    ProtoVer210("2.1.0")
}
