/*
 * Maps DeviceBean objects to rows of the DEVICE_BEAN table, which has eleven columns keyed by an
 * autoincrement _id. Properties lists each column with a zero-based ordinal, and createTable
 * declares the columns in that same order. The two bindValues overloads copy entity fields into
 * statement parameters one position higher, and the readEntity methods read cursor columns back at
 * offset plus ordinal. These four places must stay in step: adding or moving a column in one but
 * not the others shifts every later value into the wrong field. After an insert,
 * updateKeyAfterInsert writes the new row id into the entity, and attachEntity passes the stored
 * session to each entity the DAO manages.
 */
package com.garvoria.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.DeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_BEAN".
*/
public class DeviceBeanDao extends AbstractDao<DeviceBean, Long> {

    public static final String TABLENAME = "DEVICE_BEAN";

    /**
     * Properties of entity DeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) stored in column _id; the ordinals in this
         * class equal the cursor offsets used by readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GId = new Property(1, Long.class, "gId", false, "G_ID");
        public final static Property GrouType = new Property(2, String.class, "grouType", false, "GROU_TYPE");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        public final static Property Sticky = new Property(4, String.class, "sticky", false, "STICKY");
        public final static Property Field = new Property(5, String.class, "field", false, "FIELD");
        public final static Property GroupingName = new Property(6, String.class, "groupingName", false, "GROUPING_NAME");
        public final static Property GroupingNum = new Property(7, String.class, "groupingNum", false, "GROUPING_NUM");
        public final static Property GrouMode = new Property(8, String.class, "grouMode", false, "GROU_MODE");
        public final static Property IsExpand = new Property(9, String.class, "isExpand", false, "IS_EXPAND");
        public final static Property PictureId = new Property(10, String.class, "PictureId", false, "PICTURE_ID");
    }

    /**
     * Set only by the two-argument constructor; it stays null when the one-argument constructor is
     * used, and attachEntity then hands entities a null session.
     */
    private DaoSession daoSession;

    public DeviceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, and its columns are not
        // checked against this definition.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"G_ID\" INTEGER," + // 1: gId
                "\"GROU_TYPE\" TEXT," + // 2: grouType
                "\"MAC\" TEXT," + // 3: mac
                "\"STICKY\" TEXT," + // 4: sticky
                "\"FIELD\" TEXT," + // 5: field
                "\"GROUPING_NAME\" TEXT," + // 6: groupingName
                "\"GROUPING_NUM\" TEXT," + // 7: groupingNum
                "\"GROU_MODE\" TEXT," + // 8: grouMode
                "\"IS_EXPAND\" TEXT," + // 9: isExpand
                "\"PICTURE_ID\" TEXT);"); // 10: PictureId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceBean entity) {
        // Clears the previous bindings first, so a null field leaves its parameter NULL instead of
        // keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        // A null id is left unbound, so SQLite stores NULL in the INTEGER PRIMARY KEY column and
        // assigns the next row id itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gId = entity.getGId();
        if (gId != null) {
            stmt.bindLong(2, gId);
        }
 
        String grouType = entity.getGrouType();
        if (grouType != null) {
            stmt.bindString(3, grouType);
        }
 
        // Parameter positions are the ordinal plus one: mac has ordinal 3 and binds to position 4.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        String sticky = entity.getSticky();
        if (sticky != null) {
            stmt.bindString(5, sticky);
        }
 
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(6, field);
        }
 
        String groupingName = entity.getGroupingName();
        if (groupingName != null) {
            stmt.bindString(7, groupingName);
        }
 
        String groupingNum = entity.getGroupingNum();
        if (groupingNum != null) {
            stmt.bindString(8, groupingNum);
        }
 
        String grouMode = entity.getGrouMode();
        if (grouMode != null) {
            stmt.bindString(9, grouMode);
        }
 
        String isExpand = entity.getIsExpand();
        if (isExpand != null) {
            stmt.bindString(10, isExpand);
        }
 
        // PictureId is the last field: ordinal 10, parameter 11, column PICTURE_ID.
        String PictureId = entity.getPictureId();
        if (PictureId != null) {
            stmt.bindString(11, PictureId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceBean entity) {
        // Does the same binding as the DatabaseStatement overload, but for Android's own
        // SQLiteStatement; any change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gId = entity.getGId();
        if (gId != null) {
            stmt.bindLong(2, gId);
        }
 
        String grouType = entity.getGrouType();
        if (grouType != null) {
            stmt.bindString(3, grouType);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        String sticky = entity.getSticky();
        if (sticky != null) {
            stmt.bindString(5, sticky);
        }
 
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(6, field);
        }
 
        String groupingName = entity.getGroupingName();
        if (groupingName != null) {
            stmt.bindString(7, groupingName);
        }
 
        String groupingNum = entity.getGroupingNum();
        if (groupingNum != null) {
            stmt.bindString(8, groupingNum);
        }
 
        String grouMode = entity.getGrouMode();
        if (grouMode != null) {
            stmt.bindString(9, grouMode);
        }
 
        String isExpand = entity.getIsExpand();
        if (isExpand != null) {
            stmt.bindString(10, isExpand);
        }
 
        String PictureId = entity.getPictureId();
        if (PictureId != null) {
            stmt.bindString(11, PictureId);
        }
    }

    @Override
    protected final void attachEntity(DeviceBean entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity, and gives the entity the session kept in
        // daoSession.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor row, so readKey reads
        // column offset and returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so NULL becomes a Java null
        // instead of a default 0. For example, with offset 0, a NULL G_ID gives gId null.
        DeviceBean entity = new DeviceBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // grouType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sticky
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // field
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupingName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupingNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // grouMode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isExpand
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // PictureId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceBean entity, int offset) {
        // Overwrites every field of an existing entity in place, including its id, from the same
        // column positions as the constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGrouType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSticky(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setField(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupingName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupingNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGrouMode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsExpand(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPictureId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceBean entity, long rowId) {
        // Copies the row id that SQLite returned for the insert into the entity (for example 17),
        // so later updates and deletes find the row by that key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceBean entity) {
        // A null entity and an entity without an id both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceBean entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh on these entities.
        return true;
    }
    
}
