package com.jaltatia.openvpnimpl;

import android.content.Context;

import com.jaltatia.openvpnimpl.management.VpnProfile;
import com.jaltatia.openvpnimpl.management.VpnServiceHelper;
import com.jaltatia.openvpnimpl.management.VpnManagementHelper;

import java.io.IOException;

/**
 * Singleton. Every other method passes its work to VpnManagementHelper, VpnServiceHelper or the
 * VpnProfile it is given.
 */
public class VpnController {
    public final static String CIPHER_AES_256_CBC = "AES-256-CBC";
    public final static String DEFAULT_VPN_PROFILE_NAME = "TPConnectVPN";
    public final static String CA_FILE_NAME = "ca.crt";
    public final static String CLIENT_CERT_FILE_NAME = "client.crt";
    public final static String CLIENT_KEY_FILE_NAME = "client.key";
    private static VpnController instance;

    private VpnController() {

    }

    /**
     * Gets the instance.
     *
     * @return the instance
     */
    public static VpnController getInstance() {

        if (instance == null) {

            synchronized (VpnController.class) {

                // Second check inside the lock. Two threads can both pass the outer check, and
                // only the first to get the lock should create the instance.
                if (instance == null) {

                    instance = new VpnController();
                }
            }
        }
        return instance;
    }

    /**
     * Save entry.
     *
     * @param name  the name
     * @param value the value
     */
    public void saveEntry(String name, String value) {
        VpnManagementHelper.saveEntry(name, value);
    }

    public VpnProfile createDefaultProfile(String hostname, String port) {
        // Only host and port vary. Name, certificate and key file names and the cipher are fixed.
        return createProfile(DEFAULT_VPN_PROFILE_NAME, hostname, port, CA_FILE_NAME, CLIENT_CERT_FILE_NAME, CLIENT_KEY_FILE_NAME, CIPHER_AES_256_CBC);
    }

    public VpnProfile createProfile(String name, String hostname, String port, String caFileName, String cliCrtFileName, String cliKeyFileName, String cipher) {
        // Negated below, so every profile built here has udp = true. It also always has a null
        // alias, tlsRemoteReq = true and checkRemoteCN = false.
        boolean useTcp = false;
        return buildProfile(name, null, hostname, port, caFileName, cliCrtFileName, cliKeyFileName, cipher, !useTcp, true, false);
    }

    /**
     * Build profile vpn profile.
     *
     * @param name                 the name
     * @param Alias                the alias
     * @param hostname             the hostname
     * @param port                 the port
     * @param caCertAssetFileName  the ca cert asset file name
     * @param clicertAssetFileName the clicert asset file name
     * @param clikeyAssetFileName  the clikey asset file name
     * @param cipher               the cipher
     * @param udp                  the udp
     * @param tlsRemoteReq         the tls remote req
     * @param checkRemoteCN        the check remote cn
     * @return the vpn profile
     */
    public VpnProfile buildProfile(String name, String Alias, String hostname, String port, String caCertAssetFileName, String clicertAssetFileName, String clikeyAssetFileName, String cipher, boolean udp, boolean tlsRemoteReq, boolean checkRemoteCN) {
        VpnProfile vpnProfile = new VpnProfile(name);
        vpnProfile.mAlias = Alias;
        vpnProfile.mServerName = hostname;
        vpnProfile.mServerPort = port;
        vpnProfile.mAuthenticationType = 9;
        vpnProfile.mCaAssetFileName = caCertAssetFileName;
        vpnProfile.mClientCertAssetFileName = clicertAssetFileName;
        vpnProfile.mClientKeyAssetFileName = clikeyAssetFileName;
        vpnProfile.mCipher = cipher;
        vpnProfile.mUseUdp = udp;
        vpnProfile.mExpectTLSCert = tlsRemoteReq;
        vpnProfile.mCheckRemoteCN = checkRemoteCN;
        vpnProfile.mUseDefaultRoute = false;
        vpnProfile.mAllowLocalLAN = true;
        return vpnProfile;
    }

    /**
     * Is running boolean.
     *
     * @return the boolean
     */
    public boolean isRunning() {
        return VpnManagementHelper.isRunning();
    }

    /**
     * Remove entry.
     *
     * @param filename the filename
     */
    public void removeEntry(String filename) {
        VpnManagementHelper.removeEntry(filename);
    }

    /**
     * Open vpn profile.
     *
     * @param vpnProfile the vpn profile
     */
    public void startVpn(Context context, VpnProfile vpnProfile) {
        if (context == null) {
            return;
        }
        try {
            // A null vpnProfile throws NullPointerException here. That is not an IOException, so
            // the catch below does not stop it.
            vpnProfile.writeConfigFile(context);
        } catch (IOException exception) {
            // The profile is not registered or saved if its config file was not written.
            exception.printStackTrace();
            return;
        }
        // Order: clear, then add, then save, so the save comes after this profile is added.
        VpnServiceHelper.getInstance(context).clearProfiles();
        VpnServiceHelper.getInstance(context).addProfile(vpnProfile);
        VpnServiceHelper.getInstance(context).saveProfiles(context);
    }

    /**
     * Vpn profile cleanup.
     *
     * @param vpnProfile the vpn profile
     */
    public void cleanupProfile(VpnProfile vpnProfile) {
        // A null vpnProfile throws NullPointerException here, before reset runs.
        vpnProfile.cleanupFiles();
        vpnProfile.reset();
    }

    /**
     * Is enabled boolean.
     *
     * @return the boolean
     */
    public boolean isEnabled() {
        return VpnManagementHelper.isEnabled();
    }

    /**
     * Sets enabled.
     *
     * @param enabled the enabled
     */
    public void setEnabled(boolean enabled) {
        VpnManagementHelper.setEnabled(enabled);
    }
}
