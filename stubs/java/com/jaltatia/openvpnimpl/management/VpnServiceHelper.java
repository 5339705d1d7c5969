/*
 * Stand-in for the OpenVPN engine's profile store (the engine is not served by any registry here): the profiles the
 * app registers, kept in memory; the saved one is what the engine starts with when it is given no profile.
 */
package com.jaltatia.openvpnimpl.management;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VpnServiceHelper {
    private static VpnServiceHelper instance;

    private final List<VpnProfile> profiles = new ArrayList<>();
    private VpnProfile savedProfile;

    private VpnServiceHelper() {
    }

    public static synchronized VpnServiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VpnServiceHelper();
        }
        VpnManagementHelper.attach(context);
        return instance;
    }

    public synchronized void clearProfiles() {
        profiles.clear();
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.add(profile);
    }

    /**
     * The last registered profile becomes the one the engine starts with.
     */
    public synchronized void saveProfiles(Context context) {
        savedProfile = profiles.isEmpty() ? null : profiles.get(profiles.size() - 1);
    }

    synchronized VpnProfile getSavedProfile() {
        return savedProfile;
    }
}
