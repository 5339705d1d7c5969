/*
 * Immutable record of the installed app's identity and platform, built once through the
 * constructor and read through the getters. Nothing can change after construction, so one instance
 * can be shared freely.
 */
package com.jaltatia.base.entity.upgrade;

/**
 * What the update check tells the server about the installed app.
 */
public class AppInformation {

    private final String packageName;
    private final int versionCode;
    private final String versionName;
    private final String platform;
    private final String platformVersion;

    /**
     * Takes the values in field order and checks none of them, so null strings pass straight
     * through to the getters.
     */
    public AppInformation(String packageName, int versionCode, String versionName, String platform,
                          String platformVersion) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.platform = platform;
        this.platformVersion = platformVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }
}
