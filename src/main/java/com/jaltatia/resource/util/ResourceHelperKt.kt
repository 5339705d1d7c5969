/*
 * Helpers for the resource screens pull a host out of a URL, join a host with a port, and map
 * numeric protocol codes to names and default ports and back. They also build the resource storage
 * path and open the resource activities with Intent extras. getProtocolName and getProtocolCode
 * invert each other for codes 0 to 8, and getDefaultPort keys on the same codes.
 */
package com.jaltatia.resource.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.FileUtils
import com.jaltatia.resource.StringResourceIds
import com.jaltatia.resource.ui.AddResourceNameActivity
import com.jaltatia.resource.ui.EditUserDefinedResourceActivity
import com.jaltatia.resource.ui.ResourceManageActivity
import com.jaltatia.resource.ui.UserDefinedResourceDetailActivity
import java.io.File

internal fun buildHostWithPort(ipHost: String, port: String?): String {
    if (port.isNullOrEmpty()) {
        return ipHost
    }

    val pattern = BaseApplication.getAppContext().getString(StringResourceIds.base_reg_port_of_intranet_format)
    // A port range such as "80-90" is reduced to its first port
    val realPort = if (port.matches(Regex(pattern))) {
        port.split("-")[0]
    } else {
        port
    }
    return "$ipHost:$realPort"
}

private fun String.hasProtocol(): Boolean {
    return this.contains(Regex("\\w+\\:\\/\\/"))
}

/**
 * Returns the part before the first slash, so a/b/c gives a and /x gives an empty string.
 */
internal fun getBeforeSlash(url: String): String{
    return if (url.contains("/")) {
        url.split("/")[0]
    } else {
        url
    }
}

internal fun getHostFromUrl(url: String?): String {
    if (url.isNullOrEmpty()) {
        return ""
    }
    return if (url.hasProtocol()) {
        Uri.parse(url).host ?: ""
    } else {
        val hostPart = getBeforeSlash(url)
        val splitList = hostPart.split(":")
        if (splitList.size > 1) {
            splitList[0]
        } else {
            hostPart
        }
    }
}

internal fun getResourceDir(context: Context): String {
    return FileUtils.getStorageDir(context) + File.separator + "resource"
}

/**
 * Codes 5 to 8 and any unknown code give --, so only codes 0 to 4 have a default port.
 */
internal fun getDefaultPort(protocol: Int): String {
    return when(protocol){
        0 -> "80"
        1 -> "110"
        2 -> "25"
        3 -> "21"
        4 -> "53"
        else -> "--"
    }
}

internal fun getProtocolName(protocolCode: Int): String {
    return when(protocolCode){
        0 -> "HTTP"
        1 -> "POP3"
        2 -> "SMTP"
        3 -> "FTP"
        4 -> "DNS"
        5 -> "IP"
        6 -> "TCP"
        7 -> "UDP"
        8 -> "ICMP"
        else -> ""
    }
}

/**
 * Matching is exact and case-sensitive, so any other name, such as http, gives -1.
 */
internal fun getProtocolCode(resourceName: String): Int {
    return when(resourceName){
        "HTTP" -> 0
        "POP3" -> 1
        "SMTP" -> 2
        "FTP" -> 3
        "DNS" -> 4
        "IP" -> 5
        "TCP" -> 6
        "UDP" -> 7
        "ICMP" -> 8
        else -> -1
    }
}

/**
 * Extras are passed by string key, so the receiving screen must read these same keys.
 */
internal fun Activity.startAddResourceNameActivity(resourceType: Int, resourceUrl: String, resourcePort: String, addFrom: Int) {
    startActivity(Intent(this, AddResourceNameActivity::class.java).apply {
        putExtra("userDefinedResourceType", resourceType)
        putExtra("userDefinedResourceUrl", resourceUrl)
        putExtra("userDefinedResourcePort", resourcePort)
        putExtra("userDefinedAddResourceFrom", addFrom)
    })
}

internal fun startAddResource(activity: Activity) = activity.startUserDefinedResourceDetail(2)

internal fun Activity.startUserDefinedResourceDetail(resourceFrom: Int = 2) {
    startActivity(Intent(this, UserDefinedResourceDetailActivity::class.java).apply {
        putExtra("userDefinedResourceIsModify", false)
        putExtra("userDefinedAddResourceFrom", resourceFrom)
    })
}

/**
 * The result comes back to this activity's onActivityResult under request code 103.
 */
internal fun Activity.startModifyUserDefinedResource(resourceName: String) {
    startActivityForResult(Intent(this, UserDefinedResourceDetailActivity::class.java).apply {
        putExtra("userDefinedResourceIsModify", true)
        putExtra("userDefinedResourceName", resourceName)
    }, 103)
}

internal fun Activity.startResourceManageActivity() {
    startActivityForResult(Intent(this, ResourceManageActivity::class.java).apply {
        // The flags are distinct bits, so adding them equals OR-ing them. An existing instance in
        // the task is reused and the activities above it are finished; 101 marks this result apart
        // from 102 and 103.
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }, 101)
}

internal fun Activity.startEditResourceActivity() {
    startActivityForResult(Intent(this, EditUserDefinedResourceActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }, 102)
}
