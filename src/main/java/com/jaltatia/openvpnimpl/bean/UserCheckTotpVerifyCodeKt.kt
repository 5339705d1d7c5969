/*
 * Names the Java facade class UserCheckTotpVerifyCodeKt rather than the default
 * UserCheckTotpVerifyCodeKtKt.
 */
@file:JvmName("UserCheckTotpVerifyCodeKt")

package com.jaltatia.openvpnimpl.bean

internal const val COMMON_DATE_FORMAT = "yyyy-MM-dd/HH:mm:ss"
