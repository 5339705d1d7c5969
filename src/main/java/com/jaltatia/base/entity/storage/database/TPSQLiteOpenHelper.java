/*
 * Opens the DaoMaster schema, keeping table creation from DaoMaster.OpenHelper but handling
 * version upgrades through MigrationHelper.migrate instead of the drop-everything upgrade in
 * DevOpenHelper.
 */
package com.jaltatia.base.entity.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class TPSQLiteOpenHelper extends DaoMaster.OpenHelper {

    public TPSQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    public TPSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener routes the migration's table recreation and removal to DaoMaster's static
        // methods, and the three DAO classes listed name the tables it works on.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, UserDefinedResourceEntityDao.class, ServerInfoEntityDao.class,UserInfoEntityDao.class);
    }
}
