/*
 * Holds the about screen's version text and forwards update checks and new-version queries to
 * UpgradeManager.
 */
package com.jaltatia.vpn.setting

import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.upgrade.UpgradeManager

class AboutViewModel : BaseViewModel() {

    var version: String = ""

    fun startUpgrade(autoUpgrade: Boolean, forceToCheck: Boolean) {
        UpgradeManager.checkUpdate(autoUpgrade, forceToCheck)
    }

    fun isUpdateAvailable(): Boolean {
        return UpgradeManager.hasNewVersion()
    }

}
