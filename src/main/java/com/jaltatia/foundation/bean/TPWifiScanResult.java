/*
 * A serializable holder for one Wi-Fi network's details: SSID, BSSID, signal strength, auth and
 * encryption codes and a hidden flag, plus password, netmask, gateway and IP that are filled in
 * separately. The five-argument constructor sets the scan fields and clears the hidden flag, and
 * every other value arrives through its setter. Nothing is validated, so any value, null included,
 * is stored as given.
 */
package com.jaltatia.foundation.bean;

import java.io.Serializable;

public class TPWifiScanResult implements Serializable {
    /**
     * Fixed at 1, so Java serialization checks stored objects against this value rather than one
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String mSsid;
    private String mPassword;
    private String mBssid;
    private String mNetmask;
    private String mGateway;

    /**
     * Stored exactly as passed in; no range is enforced here.
     */
    private int mRssi;
    private int mAuth;
    private int mEncryption;
    private boolean isHidden;

    /**
     * Leaves every string null, the ints 0 and isHidden false until the setters are called.
     */
    public TPWifiScanResult() {
    }


    public TPWifiScanResult(String ssid, String bssid, int rssi, int auth, int encryption) {
        this.mSsid = ssid;
        this.mBssid = bssid;
        this.mRssi = rssi;
        this.mAuth = auth;
        this.mEncryption = encryption;
        // Already false by default; set here so the scan constructor states the flag outright.
        isHidden = false;

    }

    public String getSsid() {
        return mSsid;
    }

    public void setSsid(String mSsid) {
        this.mSsid = mSsid;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public String getBssid() {
        return mBssid;
    }

    public void setBssid(String mBssid) {
        this.mBssid = mBssid;
    }

    public String getNetmask() {
        return mNetmask;
    }

    public void setNetmask(String mNetmask) {
        this.mNetmask = mNetmask;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String mGateway) {
        this.mGateway = mGateway;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int mRssi) {
        this.mRssi = mRssi;
    }

    public int getAuth() {
        return mAuth;
    }

    public void setAuth(int mAuth) {
        this.mAuth = mAuth;
    }

    public int getEncryption() {
        return mEncryption;
    }

    public void setEncryption(int mEncryption) {
        this.mEncryption = mEncryption;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public String toString() {
        return "TPWifiScanResult{" +
                "mSsid='" + mSsid + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mBssid='" + mBssid + '\'' +
                ", mNetmask='" + mNetmask + '\'' +
                ", mGateway='" + mGateway + '\'' +
                ", mRssi=" + mRssi +
                ", mAuth=" + mAuth +
                ", mEncryption=" + mEncryption +
                '}';
    }

    /**
     * Set only through setIp; neither constructor assigns it, and toString does not print it.
     */
    private String ip;
    public void setIp(String ip) {
        this.ip = ip;
    }
    public String getIp() {
        return ip;
    }
}
