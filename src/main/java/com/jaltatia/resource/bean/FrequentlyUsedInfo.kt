/*
 * Names a frequently used resource and flags whether it is user-defined.
 */
package com.jaltatia.resource.bean

class FrequentlyUsedInfo(
    var resourceName: String = "",
    var isUserDefined: Boolean = false
)
