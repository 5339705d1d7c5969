/*
 * Callback that receives an error code along with string content.
 */
package com.jaltatia.openvpnimpl.home

interface ErrorCodeWithContentListener {
    fun callback(errorCode: Int, content: String)
}
