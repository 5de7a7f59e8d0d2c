/*
 * Maps JoinElampToDevivce objects to and from the three-column JOIN_ELAMP_TO_DEVIVCE table for
 * greenDAO's AbstractDao. AbstractDao calls bindValues to fill insert and update statements,
 * readKey and readEntity to turn cursor rows into objects, and updateKeyAfterInsert to copy the
 * new _id back. Every column is a nullable INTEGER. Column order, Property ordinal and statement
 * bind index stay aligned: ordinal n is bound at index n + 1 and read at offset + n.
 */
package com.garvoria.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.JoinElampToDevivce;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JOIN_ELAMP_TO_DEVIVCE".
*/
public class JoinElampToDevivceDao extends AbstractDao<JoinElampToDevivce, Long> {

    public static final String TABLENAME = "JOIN_ELAMP_TO_DEVIVCE";

    /**
     * Properties of entity JoinElampToDevivce.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, stored in the _id column, while the other
         * columns use upper-case names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property ElampId = new Property(2, Long.class, "elampId", false, "ELAMP_ID");
    }


    public JoinElampToDevivceDao(DaoConfig config) {
        super(config);
    }
    
    public JoinElampToDevivceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"JOIN_ELAMP_TO_DEVIVCE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"DEVICE_ID\" INTEGER," + // 1: deviceId
                "\"ELAMP_ID\" INTEGER);"); // 2: elampId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOIN_ELAMP_TO_DEVIVCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JoinElampToDevivce entity) {
        // Statements are reused, so clearing first matters: a field that is null now would
        // otherwise keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves _id unbound, so on insert SQLite's AUTOINCREMENT assigns the next row
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
 
        Long elampId = entity.getElampId();
        if (elampId != null) {
            stmt.bindLong(3, elampId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JoinElampToDevivce entity) {
        // Same binding as the DatabaseStatement overload above, for a raw Android SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
 
        Long elampId = entity.getElampId();
        if (elampId != null) {
            stmt.bindLong(3, elampId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 3 the id
        // is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JoinElampToDevivce readEntity(Cursor cursor, int offset) {
        JoinElampToDevivce entity = new JoinElampToDevivce(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // elampId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JoinElampToDevivce entity, int offset) {
        // Overwrites every field of an existing entity, nulls included, instead of allocating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setElampId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JoinElampToDevivce entity, long rowId) {
        // Stores the row id SQLite generated, so the in-memory entity and its key match the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JoinElampToDevivce entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JoinElampToDevivce entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
