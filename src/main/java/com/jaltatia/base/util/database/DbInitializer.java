package com.jaltatia.base.util.database;

import java.io.File;

/**
 * Points the database at the user's own directory, so each user has their own vpnApp.db.
 */
public class DbInitializer {

    public static void init(String userDir) {
        File dir = new File(userDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DaoSessionHolder.init(new File(dir, "vpnApp.db").getAbsolutePath());
    }
}
