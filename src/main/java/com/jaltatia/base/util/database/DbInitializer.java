package com.jaltatia.base.util.database;

import java.io.File;

/**
 * Prepares the user's own directory, where the resource icons go; the one session over vpnApp.db
 * stays as it is.
 */
public class DbInitializer {

    public static void init(String userDir) {
        File dir = new File(userDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
