package com.jaltatia.base.util.database;

import com.jaltatia.base.entity.storage.database.DaoMaster;
import com.jaltatia.base.entity.storage.database.DaoSession;
import com.jaltatia.base.entity.storage.database.TPSQLiteOpenHelper;
import com.jaltatia.base.home.BaseApplication;

/**
 * Creates the one DaoSession over "vpnApp.db" on first use; every later call returns that same
 * session, until init opens the database at another path.
 */
class DaoSessionHolder {

    private static DaoSession session;
    private static TPSQLiteOpenHelper openHelper;
    private static String dbName = "vpnApp.db";

    /** Opens the session over the database file at the given path from the next getSession on. */
    static synchronized void init(String name) {
        if (openHelper != null) {
            openHelper.close();
        }
        session = null;
        openHelper = null;
        dbName = name;
    }


    static DaoSession getSession() {
        if (session==null) {
            synchronized (DaoSessionHolder.class) {
                if (session == null) {
                    // The helper is also kept in openHelper so it stays referenced alongside the
                    // session.
                    final TPSQLiteOpenHelper helper = openHelper = new TPSQLiteOpenHelper(
                            BaseApplication.getAppContext(), dbName);
                    session = new DaoMaster(helper.getReadableDatabase()).newSession();
                }
            }
        }

        return session;
    }
}
