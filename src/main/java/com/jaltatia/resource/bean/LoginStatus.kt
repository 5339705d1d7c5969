/*
 * Lists login outcomes, including extra phone or SMS steps and device connection failure.
 */
package com.jaltatia.resource.bean

enum class LoginStatus {
    LOGIN_SUCCESS,
    LOGIN_NEED_BIND_PHONE,
    LOGIN_NEED_SMS_VERIFY,
    LOGIN_NEED_BIND_PHONE_BUT_CANNOT_BIND_PHONE,
    LOGIN_USER_IS_INVALID,
    LOGIN_FAILED,
    CONNECT_TO_DEVICE_FAILED
}
