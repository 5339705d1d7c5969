/*
 * Lazily builds one shared greenDAO DaoSession over the "vpnApp.db" SQLite file, opened through
 * TPSQLiteOpenHelper with the application context. The check, lock, recheck sequence means only
 * the first caller creates it, and every later call returns that same session.
 */
package com.jaltatia.base.util.database;

import com.jaltatia.base.entity.storage.database.DaoMaster;
import com.jaltatia.base.entity.storage.database.DaoSession;
import com.jaltatia.base.entity.storage.database.TPSQLiteOpenHelper;
import com.jaltatia.base.home.BaseApplication;

class DaoSessionHolder {

    private static DaoSession session;
    private static TPSQLiteOpenHelper openHelper;


    static DaoSession getSession() {
        if (session==null) {
            synchronized (DaoSessionHolder.class) {
                if (session == null) {
                    final TPSQLiteOpenHelper helper = openHelper = new TPSQLiteOpenHelper(
                            BaseApplication.getAppContext(), "vpnApp.db");
                    session = new DaoMaster(helper.getReadableDatabase()).newSession();
                }
            }
        }

        return session;
    }
}
