/*
 * Carries the details of one app release: platform, version code and name, change log, an md5
 * string, an upgrade level, the package size and a download address. It is Serializable so it can
 * be passed as one object, and getSize turns the stored size text into a number.
 */
package com.jaltatia.base.entity.upgrade;

import java.io.Serializable;

public class AppVersionInfo implements Serializable {


    private String platform;

    private int versionCode;

    private String versionName;

    private String versionLog;

    private String md5;

    private int upgradeLevel;

    /**
     * Held as text and parsed only when getSize is called.
     */
    private String size;

    private String appUrl;

    public String getAppUrl() {
        return appUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Long.valueOf parses decimal text, so "1048576" gives 1048576; a null or non-numeric size
     * throws NumberFormatException before the result unboxes to long.
     */
    public long getSize() {
        return Long.valueOf(size);
    }

    public int getUpgradeLevel() {
        return upgradeLevel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionLog() {
        return versionLog;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpgradeLevel(int upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionLog(String versionLog) {
        this.versionLog = versionLog;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
