/*
 * Two password actions, each carrying its lowercase string, "modify" or "reset".
 */
package com.jaltatia.openvpnimpl.bean

enum class ResetPasswordAction(val action: String) {
    ACTION_MODIFY("modify"), ACTION_RESET("reset")
}
