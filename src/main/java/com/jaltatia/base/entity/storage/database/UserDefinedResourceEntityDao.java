/*
 * Maps UserDefinedResourceEntity objects to the USER_DEFINED_RESOURCE_ENTITY SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues copies an
 * entity's fields into statement parameters 1 to 6 for writes, and readEntity and readKey copy a
 * cursor row back. All of them share the column order set in Properties. After an insert,
 * updateKeyAfterInsert stores the generated row id in the entity, which is what getKey and hasKey
 * later read.
 */
package com.jaltatia.base.entity.storage.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "USER_DEFINED_RESOURCE_ENTITY".
 */
public class UserDefinedResourceEntityDao extends AbstractDao<UserDefinedResourceEntity, Long> {

    public static final String TABLENAME = "USER_DEFINED_RESOURCE_ENTITY";

    /**
     * Properties of entity UserDefinedResourceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column index used by the cursor offsets below and the
         * true flag marks _id as the primary key; reordering here needs matching changes in
         * createTable, bindValues and readEntity.
         */
        public final static Property ResourceId = new Property(0, Long.class, "resourceId", true, "_id");
        public final static Property ResourceName = new Property(1, String.class, "resourceName", false, "RESOURCE_NAME");
        public final static Property ResourceUrl = new Property(2, String.class, "resourceUrl", false, "RESOURCE_URL");
        public final static Property ResourcePort = new Property(3, String.class, "resourcePort", false, "RESOURCE_PORT");
        public final static Property ResourceType = new Property(4, int.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property UserName = new Property(5, String.class, "userName", false, "USER_NAME");
    }


    public UserDefinedResourceEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UserDefinedResourceEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY lets SQLite assign the id when parameter 1 is
        // left unbound; the NOT NULL constraints reject a row with any other value missing.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DEFINED_RESOURCE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: resourceId
                "\"RESOURCE_NAME\" TEXT NOT NULL ," + // 1: resourceName
                "\"RESOURCE_URL\" TEXT NOT NULL ," + // 2: resourceUrl
                "\"RESOURCE_PORT\" TEXT NOT NULL ," + // 3: resourcePort
                "\"RESOURCE_TYPE\" INTEGER NOT NULL ," + // 4: resourceType
                "\"USER_NAME\" TEXT NOT NULL );"); // 5: userName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DEFINED_RESOURCE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDefinedResourceEntity entity) {
        // Resets parameters left over from the previous entity, so an entity with a null id leaves
        // parameter 1 as NULL instead of reusing an old id.
        stmt.clearBindings();
 
        // A null id is not bound, which makes SQLite generate a new one on insert.
        Long resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindLong(1, resourceId);
        }
        stmt.bindString(2, entity.getResourceName());
        stmt.bindString(3, entity.getResourceUrl());
        stmt.bindString(4, entity.getResourcePort());
        // The int type widens to long for binding and is read back with getInt in readEntity.
        stmt.bindLong(5, entity.getResourceType());
        stmt.bindString(6, entity.getUserName());
    }

    /**
     * Same bindings for greenDAO's DatabaseStatement wrapper; keep both overloads in step when
     * columns change.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDefinedResourceEntity entity) {
        stmt.clearBindings();
 
        Long resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindLong(1, resourceId);
        }
        stmt.bindString(2, entity.getResourceName());
        stmt.bindString(3, entity.getResourceUrl());
        stmt.bindString(4, entity.getResourcePort());
        stmt.bindLong(5, entity.getResourceType());
        stmt.bindString(6, entity.getUserName());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read from
        // offset + 0; with offset 0 that is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserDefinedResourceEntity readEntity(Cursor cursor, int offset) {
        // Only the id is checked for NULL, since the other columns are declared NOT NULL in the
        // table.
        UserDefinedResourceEntity entity = new UserDefinedResourceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // resourceId
            cursor.getString(offset + 1), // resourceName
            cursor.getString(offset + 2), // resourceUrl
            cursor.getString(offset + 3), // resourcePort
            cursor.getInt(offset + 4), // resourceType
            cursor.getString(offset + 5) // userName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserDefinedResourceEntity entity, int offset) {
        // Overwrites every field of an existing object from the same columns, used to refresh it
        // in place.
        entity.setResourceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceName(cursor.getString(offset + 1));
        entity.setResourceUrl(cursor.getString(offset + 2));
        entity.setResourcePort(cursor.getString(offset + 3));
        entity.setResourceType(cursor.getInt(offset + 4));
        entity.setUserName(cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserDefinedResourceEntity entity, long rowId) {
        // rowId is the id SQLite assigned; storing it lets later update or delete calls find this
        // row.
        entity.setResourceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserDefinedResourceEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getResourceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDefinedResourceEntity entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getResourceId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the generated key into the entity after an insert.
        return true;
    }

}
