/*
 * Maps ServerInfoEntity objects to and from the SERVER_INFO_ENTITY table. The static methods
 * create and drop the table. The bindValues overloads copy an entity's fields into statement
 * parameters for inserts and updates, and the readEntity methods rebuild fields from a cursor row.
 * All of these share the same column positions: Properties ordinals, CREATE TABLE order and cursor
 * offsets use id 0, address 1, name 2, notes 3 and selected 4, so they must change together.
 */
package com.jaltatia.base.entity.storage.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "SERVER_INFO_ENTITY".
*/
public class ServerInfoEntityDao extends AbstractDao<ServerInfoEntity, Long> {

    public static final String TABLENAME = "SERVER_INFO_ENTITY";

    /**
     * Properties of entity ServerInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, which maps to the _id column rather than to
         * an upper-case name.
         */
        public final static Property ServerInfoId = new Property(0, Long.class, "serverInfoId", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Notes = new Property(3, String.class, "notes", false, "NOTES");
        public final static Property IsSelected = new Property(4, boolean.class, "isSelected", false, "IS_SELECTED");
    }


    public ServerInfoEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ServerInfoEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign an id when none is bound, and the three text columns
        // reject null values.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVER_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: serverInfoId
                "\"ADDRESS\" TEXT NOT NULL ," + // 1: address
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"NOTES\" TEXT NOT NULL ," + // 3: notes
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 4: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVER_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServerInfoEntity entity) {
        // Clearing first is needed because a null id skips the bind below; without it, parameter 1
        // could still hold a value bound earlier.
        stmt.clearBindings();
 
        Long serverInfoId = entity.getServerInfoId();
        // Parameter numbers are ordinal plus one; leaving parameter 1 unbound inserts NULL, so
        // SQLite picks a new id.
        if (serverInfoId != null) {
            stmt.bindLong(1, serverInfoId);
        }
        stmt.bindString(2, entity.getAddress());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getNotes());
        // Booleans go in as 1 or 0 to fit the INTEGER column.
        stmt.bindLong(5, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServerInfoEntity entity) {
        // Same binding as the overload above, for the plain Android statement type.
        stmt.clearBindings();
 
        Long serverInfoId = entity.getServerInfoId();
        if (serverInfoId != null) {
            stmt.bindLong(1, serverInfoId);
        }
        stmt.bindString(2, entity.getAddress());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getNotes());
        stmt.bindLong(5, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    public Long getKey(ServerInfoEntity entity) {
        if(entity != null) {
            return entity.getServerInfoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServerInfoEntity entity) {
        // Unlike getKey, this does not check for a null entity, so callers must pass one.
        return entity.getServerInfoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public ServerInfoEntity readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity starts, so with offset 3 the id is read from
        // column 3 and the flag from column 7.
        ServerInfoEntity entity = new ServerInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // serverInfoId
            cursor.getString(offset + 1), // address
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // notes
            cursor.getShort(offset + 4) != 0 // isSelected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServerInfoEntity entity, int offset) {
        // Fills an existing object in place, using the same column mapping as the constructor
        // version above.
        entity.setServerInfoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setNotes(cursor.getString(offset + 3));
        entity.setIsSelected(cursor.getShort(offset + 4) != 0);
     }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    protected final Long updateKeyAfterInsert(ServerInfoEntity entity, long rowId) {
        // Writes the new row id into the entity so that later updates and deletes can find its
        // row.
        entity.setServerInfoId(rowId);
        return rowId;
    }
    

}
