/*
 * greenDAO data-access object that maps CommonHeaderEx entities to three columns: an autoincrement
 * _id key, a unique hash code and a text value. bindValues writes an entity into an insert or
 * update statement by position, readEntity builds an entity from a cursor at the same positions,
 * and updateKeyAfterInsert writes the new row id back. The Properties ordinals, the cursor offsets
 * and the bind positions, which are one higher because SQL parameters start at 1, must all keep
 * the same column order.
 */
package com.huawei.hianalytics.core.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.hianalytics.core.storage.CommonHeaderEx;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMON_HEADER_EX". EVT_EX_HASH_CODE is unique, so insertOrReplace replaces the
 * row of an existing hash code.
 */
public class CommonHeaderExDao extends AbstractDao<CommonHeaderEx, Long> {
    public static final String TABLENAME = "COMMON_HEADER_EX";

    /**
     * Properties of entity CommonHeaderEx.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key, mapped to the column _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property EvtExHashCode = new Property(1, String.class, "evtExHashCode", false, "EVT_EX_HASH_CODE");
        public static final Property CommonHeaderEx = new Property(2, String.class, "commonHeaderEx", false, "COMMON_HEADER_EX");
    }

    public CommonHeaderExDao(DaoConfig config) {
        super(config);
    }

    public CommonHeaderExDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_HEADER_EX\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVT_EX_HASH_CODE\" TEXT UNIQUE ," + // 1: evtExHashCode
                "\"COMMON_HEADER_EX\" TEXT);"); // 2: commonHeaderEx
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_HEADER_EX\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonHeaderEx entity) {
        // Bindings are cleared first because the statement object can be reused, and any field
        // left unbound below goes in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so on insert the autoincrement column picks the next id.
            stmt.bindLong(1, id);
        }
        String evtExHashCode = entity.getEvtExHashCode();
        if (evtExHashCode != null) {
            stmt.bindString(2, evtExHashCode);
        }
        String commonHeaderEx = entity.getCommonHeaderEx();
        if (commonHeaderEx != null) {
            stmt.bindString(3, commonHeaderEx);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonHeaderEx entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a wider cursor; its id is at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommonHeaderEx readEntity(Cursor cursor, int offset) {
        return new CommonHeaderEx(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // evtExHashCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // commonHeaderEx
        );
    }

    @Override
    public void readEntity(Cursor cursor, CommonHeaderEx entity, int offset) {
        // The in-place form of readEntity is not supported: a caller that needs it gets
        // UnsupportedOperationException, so entities must be read whole with the other overload.
        throw new UnsupportedOperationException("CommonHeaderEx is read whole by readEntity(Cursor, int)");
    }

    @Override
    protected final Long updateKeyAfterInsert(CommonHeaderEx entity, long rowId) {
        // Copies the SQLite row id into the entity, so after an insert it holds the key that
        // getKey and hasKey read.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonHeaderEx entity) {
        // A null entity gives a null key instead of throwing; hasKey dereferences its argument, so
        // it needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CommonHeaderEx entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities have a settable id, so they can be updated and given their row id after insert.
        return true;
    }
}
