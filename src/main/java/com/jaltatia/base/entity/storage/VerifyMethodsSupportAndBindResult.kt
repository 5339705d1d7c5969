/*
 * Mutable flags for whether SMS and TOTP verification are supported and bound.
 */
package com.jaltatia.base.entity.storage

class VerifyMethodsSupportAndBindResult (
    var isSupportSms:Boolean = false,
    var isSmsBinded:Boolean = false,
    var isSupportTotp:Boolean = false,
    var isTotpBinded:Boolean = false,
)
