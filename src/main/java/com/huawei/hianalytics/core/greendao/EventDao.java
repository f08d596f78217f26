/*
 * Maps Event objects to rows of the EVENT table for greenDAO: the column descriptions in
 * Properties, the DDL, binding an entity's fields to statement parameters, and reading a cursor
 * row back into a new Event. All of these share one column order. Property ordinal n is cursor
 * column offset + n and bind index n + 1, so a new column must go in the same position in
 * Properties, createTable, bindValues and readEntity. The row id is the key, and greenDAO writes
 * it back into the entity after an insert through updateKeyAfterInsert.
 */
package com.huawei.hianalytics.core.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.hianalytics.core.storage.Event;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVENT".
 */
public class EventDao extends AbstractDao<Event, Long> {
    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column; the true flag marks it as the
         * key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Servicetag = new Property(1, String.class, "servicetag", false, "SERVICETAG");
        public static final Property Evttype = new Property(2, String.class, "evttype", false, "EVTTYPE");
        public static final Property Evtid = new Property(3, String.class, "evtid", false, "EVTID");
        /**
         * Evttime and SubCount use primitive types, matching their NOT NULL columns; the text
         * fields may be null.
         */
        public static final Property Evttime = new Property(4, long.class, "evttime", false, "EVTTIME");
        public static final Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public static final Property Processname = new Property(6, String.class, "processname", false, "PROCESSNAME");
        public static final Property SubCount = new Property(7, int.class, "subCount", false, "SUB_COUNT");
        public static final Property EvtExHashCode = new Property(8, String.class, "evtExHashCode", false, "EVT_EX_HASH_CODE");
    }

    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "EVENT" (...) and
        // does nothing on an existing table; with false it fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERVICETAG\" TEXT," + // 1: servicetag
                "\"EVTTYPE\" TEXT," + // 2: evttype
                "\"EVTID\" TEXT," + // 3: evtid
                "\"EVTTIME\" INTEGER NOT NULL ," + // 4: evttime
                "\"CONTENT\" TEXT," + // 5: content
                "\"PROCESSNAME\" TEXT," + // 6: processname
                "\"SUB_COUNT\" INTEGER NOT NULL ," + // 7: subCount
                "\"EVT_EX_HASH_CODE\" TEXT);"); // 8: evtExHashCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        // Clearing first matters because statements are reused: a parameter left unbound below,
        // such as a null id or null text, must read as NULL rather than keep the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite's AUTOINCREMENT assigns the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getServicetag());
        bindText(stmt, 3, entity.getEvttype());
        bindText(stmt, 4, entity.getEvtid());
        stmt.bindLong(5, entity.getEvttime());
        bindText(stmt, 6, entity.getContent());
        bindText(stmt, 7, entity.getProcessname());
        stmt.bindLong(8, entity.getSubCount());
        bindText(stmt, 9, entity.getEvtExHashCode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        // Wraps the platform statement so that both overloads share the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        // A null value is skipped rather than bound, leaving the parameter NULL after
        // clearBindings.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // The nullable columns are checked with isNull first because getLong on a NULL column
        // returns 0, which would turn a missing id into 0. The NOT NULL columns 4 and 7 are read
        // directly.
        return new Event(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // servicetag
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // evttype
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // evtid
                cursor.getLong(offset + 4), // evttime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // processname
                cursor.getInt(offset + 7), // subCount
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // evtExHashCode
        );
    }

    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        throw new UnsupportedOperationException("Event is read whole by readEntity(Cursor, int)");
    }

    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        // rowId is the SQLite row id of the new row, which for an INTEGER PRIMARY KEY is the _id
        // value, so the entity now carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Event entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Event entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored events can be updated through this DAO, not only inserted.
        return true;
    }
}
