/*
 * Migrates greenDAO tables across a schema change while keeping their rows. For each DAO class it
 * gets the table name and copies any existing table into a table with the temp suffix. The
 * listener then drops and recreates the tables, and the old rows are inserted back through the
 * columns both versions have before the copy is dropped. The listener has to drop and create the
 * tables of every DAO passed in, because each named table is expected to be new and empty when the
 * rows return.
 */
package com.jaltatia.base.entity.storage.database;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rebuilds the tables of a schema upgrade and keeps their rows: each table is copied aside, all
 * tables are dropped and created anew, and the columns both versions share are copied back.
 */
public final class MigrationHelper {

    /**
     * Supplied by the caller to drop and create the schema; migrate calls drop with ifExists true
     * and then create with ifNotExists false.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // Gets the table name that greenDAO configures for that DAO class.
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        for (String table : tables) {
            // A temp table left from an earlier run is dropped first, so the copy always starts
            // from the live table.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            // A table the old schema lacks gets no copy, so the second loop skips it and it stays
            // empty.
            if (tableExists(db, table)) {
                db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            }
        }
        listener.onDropAllTables(db, true);
        // Create runs without IF NOT EXISTS, which requires the drop above to have removed every
        // table first.
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            List<String> target = new ArrayList<>();
            List<String> source = new ArrayList<>();
            // Shared columns are copied; a new NOT NULL column without a default gets 0 or ''.
            try (Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                // In SQLite's table_info rows, index 1 is the column name, 2 the declared type, 3
                // the NOT NULL flag and 4 the default value.
                while (info.moveToNext()) {
                    String name = "\"" + info.getString(1) + "\"";
                    if (oldColumns.contains(info.getString(1))) {
                        target.add(name);
                        source.add(name);
                    } else if (info.getInt(3) == 1 && info.isNull(4)) {
                        target.add(name);
                        String type = info.getString(2).toUpperCase();
                        // For example, a declared type of "INTEGER" or "REAL" gets 0, while "TEXT"
                        // gets ''.
                        source.add(type.startsWith("INTEGER") || type.startsWith("REAL") ? "0" : "''");
                    }
                }
            }
            if (!oldColumns.isEmpty()) {
                // target and source are built in step, so the nth source expression fills the nth
                // target column.
                db.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", target) + ") SELECT "
                        + TextUtils.join(",", source) + " FROM \"" + temp + "\"");
            }
            // The copy is dropped once its rows are back, so no temp table is left for a later
            // migrate.
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        // The name is passed as a bind argument, and the row matches only a table with exactly
        // that name.
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still carries the table's column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}
