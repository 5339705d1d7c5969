/*
 * Stand-in for the OpenVPN engine's connection profile (the engine is not served by any registry here): the fields
 * VpnController fills, and the client config file written from them.
 */
package com.jaltatia.openvpnimpl.management;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class VpnProfile {
    public static final String CONFIG_FILE_NAME = "android.conf";

    public String mName;
    public String mAlias;
    public String mServerName;
    public String mServerPort;
    public String mCaAssetFileName;
    public String mClientCertAssetFileName;
    public String mClientKeyAssetFileName;
    public String mCipher;
    public int mAuthenticationType;
    public boolean mUseUdp;
    public boolean mExpectTLSCert;
    public boolean mCheckRemoteCN;
    public boolean mUseDefaultRoute;
    public boolean mAllowLocalLAN;

    private File configFile;

    public VpnProfile(String name) {
        mName = name;
    }

    /**
     * Writes the client config for this profile into the app's cache directory.
     */
    public void writeConfigFile(Context context) throws IOException {
        File file = new File(context.getCacheDir(), CONFIG_FILE_NAME);
        StringBuilder config = new StringBuilder();
        config.append("client\n");
        config.append("dev tun\n");
        config.append("proto ").append(mUseUdp ? "udp" : "tcp-client").append('\n');
        config.append("remote ").append(mServerName).append(' ').append(mServerPort).append('\n');
        config.append("cipher ").append(mCipher).append('\n');
        config.append("ca ").append(mCaAssetFileName).append('\n');
        config.append("cert ").append(mClientCertAssetFileName).append('\n');
        config.append("key ").append(mClientKeyAssetFileName).append('\n');
        config.append("auth-user-pass\n");
        config.append("management-query-passwords\n");
        if (mExpectTLSCert) {
            config.append("remote-cert-tls server\n");
        }
        if (mCheckRemoteCN) {
            config.append("verify-x509-name ").append(mServerName).append(" name\n");
        }
        if (mUseDefaultRoute) {
            config.append("redirect-gateway def1\n");
        }
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(config.toString());
        }
        configFile = file;
    }

    /**
     * Deletes the config file this profile wrote last.
     */
    public void cleanupFiles() {
        if (configFile != null) {
            configFile.delete();
        }
    }

    /**
     * Forgets the written config file; the profile's settings stay.
     */
    public void reset() {
        configFile = null;
    }
}
