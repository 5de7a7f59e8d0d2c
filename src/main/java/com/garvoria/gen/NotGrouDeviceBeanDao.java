/*
 * Maps NotGrouDeviceBean objects to the NOT_GROU_DEVICE_BEAN table for greenDAO, with an
 * autoincrement _id key plus seven TEXT columns. AbstractDao uses bindValues for inserts and
 * updates, and readEntity and readKey when loading cursor rows. It uses updateKeyAfterInsert to
 * copy the new row id back, and attachEntity to give entities the DaoSession this DAO was built
 * with. Property ordinals, CREATE TABLE column order, bind indexes (ordinal + 1) and cursor
 * offsets (offset + ordinal) all follow the same order, so a column that is added or moved has to
 * be changed in each of them.
 */
package com.garvoria.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.NotGrouDeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOT_GROU_DEVICE_BEAN".
*/
public class NotGrouDeviceBeanDao extends AbstractDao<NotGrouDeviceBean, Long> {

    public static final String TABLENAME = "NOT_GROU_DEVICE_BEAN";

    /**
     * Properties of entity NotGrouDeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Sticky = new Property(2, String.class, "sticky", false, "STICKY");
        public final static Property Field = new Property(3, String.class, "field", false, "FIELD");
        public final static Property GroupingName = new Property(4, String.class, "groupingName", false, "GROUPING_NAME");
        public final static Property GroupingNum = new Property(5, String.class, "groupingNum", false, "GROUPING_NUM");
        public final static Property IsExpand = new Property(6, String.class, "isExpand", false, "IS_EXPAND");
        /**
         * The property name keeps its capital P while the column is PICTURE_ID; queries built from
         * Properties use the column name given here.
         */
        public final static Property PictureId = new Property(7, String.class, "PictureId", false, "PICTURE_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;

    public NotGrouDeviceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NotGrouDeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every non-key column, IS_EXPAND and GROUPING_NUM included, is TEXT, so such values are
        // held as strings in both the entity and the table.
        db.execSQL("CREATE TABLE " + constraint + "\"NOT_GROU_DEVICE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"STICKY\" TEXT," + // 2: sticky
                "\"FIELD\" TEXT," + // 3: field
                "\"GROUPING_NAME\" TEXT," + // 4: groupingName
                "\"GROUPING_NUM\" TEXT," + // 5: groupingNum
                "\"IS_EXPAND\" TEXT," + // 6: isExpand
                "\"PICTURE_ID\" TEXT);"); // 7: PictureId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that was never created does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOT_GROU_DEVICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotGrouDeviceBean entity) {
        // Reused statements keep earlier bindings, so clearing first makes each null field below
        // go in as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the AUTOINCREMENT key is assigned on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each remaining string is bound at its property ordinal plus one, from mac (ordinal 1) at
        // index 2 through PictureId (ordinal 7) at index 8.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String sticky = entity.getSticky();
        if (sticky != null) {
            stmt.bindString(3, sticky);
        }
 
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(4, field);
        }
 
        String groupingName = entity.getGroupingName();
        if (groupingName != null) {
            stmt.bindString(5, groupingName);
        }
 
        String groupingNum = entity.getGroupingNum();
        if (groupingNum != null) {
            stmt.bindString(6, groupingNum);
        }
 
        String isExpand = entity.getIsExpand();
        if (isExpand != null) {
            stmt.bindString(7, isExpand);
        }
 
        String PictureId = entity.getPictureId();
        if (PictureId != null) {
            stmt.bindString(8, PictureId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotGrouDeviceBean entity) {
        // Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement; keep both
        // bind orders identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String sticky = entity.getSticky();
        if (sticky != null) {
            stmt.bindString(3, sticky);
        }
 
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(4, field);
        }
 
        String groupingName = entity.getGroupingName();
        if (groupingName != null) {
            stmt.bindString(5, groupingName);
        }
 
        String groupingNum = entity.getGroupingNum();
        if (groupingNum != null) {
            stmt.bindString(6, groupingNum);
        }
 
        String isExpand = entity.getIsExpand();
        if (isExpand != null) {
            stmt.bindString(7, isExpand);
        }
 
        String PictureId = entity.getPictureId();
        if (PictureId != null) {
            stmt.bindString(8, PictureId);
        }
    }

    @Override
    protected final void attachEntity(NotGrouDeviceBean entity) {
        // The superclass step runs first; then the entity gets the session held by this DAO, which
        // is null when the DAO was built with the one-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NotGrouDeviceBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eight consecutive columns starting at offset; each NULL column
        // becomes a null field rather than an empty string.
        NotGrouDeviceBean entity = new NotGrouDeviceBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sticky
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // field
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupingName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupingNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isExpand
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // PictureId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NotGrouDeviceBean entity, int offset) {
        // Refreshes an existing entity in place from the same eight columns, writing null into any
        // field whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSticky(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setField(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupingName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupingNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsExpand(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPictureId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NotGrouDeviceBean entity, long rowId) {
        // Writes the generated row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NotGrouDeviceBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NotGrouDeviceBean entity) {
        // An entity whose id was never set counts as not stored yet; unlike getKey, a null entity
        // is not checked here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // The entities have setters, so greenDAO may refresh existing instances through
        // readEntity(cursor, entity, offset).
        return true;
    }
    
}
