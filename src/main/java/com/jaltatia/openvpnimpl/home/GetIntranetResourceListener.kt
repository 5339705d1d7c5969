/*
 * Callback that receives an error code and a list of intranet resources.
 */
package com.jaltatia.openvpnimpl.home

import com.jaltatia.openvpnimpl.bean.IntranetResource

interface GetIntranetResourceListener {
    fun onResource(errorCode: Int, intranetResList: ArrayList<IntranetResource>)
}
