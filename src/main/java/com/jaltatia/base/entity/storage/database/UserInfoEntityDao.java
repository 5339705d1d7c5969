/*
 * Maps UserInfoEntity objects to the USER_INFO_ENTITY SQLite table through greenDAO's AbstractDao,
 * using three columns: a generated id, a user name and a password. Writes go through bindValues,
 * reads through readEntity and readKey, and all of them share the column order declared in
 * Properties. After an insert the generated row id is copied into the entity by
 * updateKeyAfterInsert, which is what hasKey and getKey then report.
 */
package com.jaltatia.base.entity.storage.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "USER_INFO_ENTITY".
 */
public class UserInfoEntityDao extends AbstractDao<UserInfoEntity, Long> {

    public static final String TABLENAME = "USER_INFO_ENTITY";

    /**
     * Properties of entity UserInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column index 0 is the _id primary key; indices here must match createTable, the bind
         * positions (index + 1) and the cursor offsets.
         */
        public final static Property UserInfoId = new Property(0, Long.class, "userInfoId", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property PassWord = new Property(2, String.class, "passWord", false, "PASS_WORD");
    }


    public UserInfoEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UserInfoEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating an existing
        // table throws.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: userInfoId
                "\"USER_NAME\" TEXT NOT NULL ," + // 1: userName
                "\"PASS_WORD\" TEXT NOT NULL );"); // 2: passWord
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        // Clears old parameters so a null id leaves parameter 1 unbound (NULL) and SQLite assigns
        // a fresh id.
        stmt.clearBindings();
 
        Long userInfoId = entity.getUserInfoId();
        if (userInfoId != null) {
            stmt.bindLong(1, userInfoId);
        }
        stmt.bindString(2, entity.getUserName());
        // The password is bound as given into a NOT NULL TEXT column, so a null password makes the
        // write fail.
        stmt.bindString(3, entity.getPassWord());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoEntity entity) {
        stmt.clearBindings();
 
        Long userInfoId = entity.getUserInfoId();
        if (userInfoId != null) {
            stmt.bindLong(1, userInfoId);
        }
        stmt.bindString(2, entity.getUserName());
        stmt.bindString(3, entity.getPassWord());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        // Constructor order matches columns 0 to 2; only the id can be NULL in the table.
        UserInfoEntity entity = new UserInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userInfoId
            cursor.getString(offset + 1), // userName
            cursor.getString(offset + 2) // passWord
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        // Refreshes an existing object in place, overwriting all three fields from the row.
        entity.setUserInfoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.getString(offset + 1));
        entity.setPassWord(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        // Copies the SQLite-assigned id into the entity so it now counts as saved and sorts by
        // that id.
        entity.setUserInfoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfoEntity entity) {
        // A null entity gives a null key here rather than an exception.
        if(entity != null) {
            return entity.getUserInfoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoEntity entity) {
        // Throws NullPointerException for a null entity, unlike getKey.
        return entity.getUserInfoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao set the generated key on the entity after insert.
        return true;
    }

}
