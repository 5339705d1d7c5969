/*
 * Carries an input type ordinal and min/max limits to the native check.
 */
package com.jaltatia.foundation.sanitycheck

data class SanityCheckObject(
    var subType: Int = InputStringType.ANY_TYPE_STRING.ordinal,
    var iMin: Int = 0,
    var iMax: Int = 0)
