/*
 * Maps GrouDeviceBean objects to the GROU_DEVICE_BEAN table, which has twelve columns keyed by an
 * autoincrement _id. The first ten columns are nullable integer or text values. The last two are
 * NOT NULL integers that hold booleans as 1 or 0. The Properties ordinals, the CREATE TABLE column
 * order, the bindValues parameter positions (ordinal plus one) and the readEntity cursor offsets
 * must all match, or values land in neighbouring fields. Inserts write the new row id back into
 * the entity, and attachEntity gives each managed entity the session stored by the two-argument
 * constructor.
 */
package com.garvoria.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROU_DEVICE_BEAN".
*/
public class GrouDeviceBeanDao extends AbstractDao<GrouDeviceBean, Long> {

    public static final String TABLENAME = "GROU_DEVICE_BEAN";

    /**
     * Properties of entity GrouDeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GId = new Property(1, Long.class, "gId", false, "G_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property Sticky = new Property(3, String.class, "sticky", false, "STICKY");
        public final static Property Field = new Property(4, String.class, "field", false, "FIELD");
        public final static Property GroupingName = new Property(5, String.class, "groupingName", false, "GROUPING_NAME");
        public final static Property GroupingNum = new Property(6, String.class, "groupingNum", false, "GROUPING_NUM");
        public final static Property GrouMode = new Property(7, String.class, "grouMode", false, "GROU_MODE");
        public final static Property IsExpand = new Property(8, String.class, "isExpand", false, "IS_EXPAND");
        public final static Property PictureId = new Property(9, String.class, "PictureId", false, "PICTURE_ID");
        /**
         * Boolean properties use the primitive type, so they have no null state and need no isNull
         * check when read.
         */
        public final static Property IsGrouSelectMFwater = new Property(10, boolean.class, "isGrouSelectMFwater", false, "IS_GROU_SELECT_MFWATER");
        /**
         * The column name doubles each underscore (IS_GROU_SELECT_M__OR__F), so raw SQL must spell
         * it that way; columnName on this Property returns it.
         */
        public final static Property IsGrouSelectM_Or_F = new Property(11, boolean.class, "isGrouSelectM_Or_F", false, "IS_GROU_SELECT_M__OR__F");
    }

    /**
     * Set only by the two-argument constructor; it stays null with the one-argument constructor,
     * and attachEntity then passes null on.
     */
    private DaoSession daoSession;

    public GrouDeviceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GrouDeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two flag columns are NOT NULL, so every row carries a value for them; bindValues
        // binds both on every call.
        db.execSQL("CREATE TABLE " + constraint + "\"GROU_DEVICE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"G_ID\" INTEGER," + // 1: gId
                "\"MAC\" TEXT," + // 2: mac
                "\"STICKY\" TEXT," + // 3: sticky
                "\"FIELD\" TEXT," + // 4: field
                "\"GROUPING_NAME\" TEXT," + // 5: groupingName
                "\"GROUPING_NUM\" TEXT," + // 6: groupingNum
                "\"GROU_MODE\" TEXT," + // 7: grouMode
                "\"IS_EXPAND\" TEXT," + // 8: isExpand
                "\"PICTURE_ID\" TEXT," + // 9: PictureId
                "\"IS_GROU_SELECT_MFWATER\" INTEGER NOT NULL ," + // 10: isGrouSelectMFwater
                "\"IS_GROU_SELECT_M__OR__F\" INTEGER NOT NULL );"); // 11: isGrouSelectM_Or_F
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROU_DEVICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrouDeviceBean entity) {
        // Clearing first means a null text or id field leaves its parameter NULL instead of a
        // value left over from an earlier entity on this statement.
        stmt.clearBindings();
 
        // An unbound null id lets SQLite pick the next row id for the INTEGER PRIMARY KEY
        // AUTOINCREMENT column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gId = entity.getGId();
        if (gId != null) {
            stmt.bindLong(2, gId);
        }
 
        // mac sits at ordinal 2 here, one lower than in the device table, because this table has
        // no GROU_TYPE column; it binds to position 3.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
 
        String sticky = entity.getSticky();
        if (sticky != null) {
            stmt.bindString(4, sticky);
        }
 
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(5, field);
        }
 
        String groupingName = entity.getGroupingName();
        if (groupingName != null) {
            stmt.bindString(6, groupingName);
        }
 
        String groupingNum = entity.getGroupingNum();
        if (groupingNum != null) {
            stmt.bindString(7, groupingNum);
        }
 
        String grouMode = entity.getGrouMode();
        if (grouMode != null) {
            stmt.bindString(8, grouMode);
        }
 
        String isExpand = entity.getIsExpand();
        if (isExpand != null) {
            stmt.bindString(9, isExpand);
        }
 
        String PictureId = entity.getPictureId();
        if (PictureId != null) {
            stmt.bindString(10, PictureId);
        }
        // Booleans are bound unconditionally as 1 or 0; for example, true becomes 1L at position
        // 11. This satisfies the NOT NULL constraint.
        stmt.bindLong(11, entity.getIsGrouSelectMFwater() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsGrouSelectM_Or_F() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrouDeviceBean entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement; both must bind the same
        // fields to the same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gId = entity.getGId();
        if (gId != null) {
            stmt.bindLong(2, gId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
 
        String sticky = entity.getSticky();
        if (sticky != null) {
            stmt.bindString(4, sticky);
        }
 
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(5, field);
        }
 
        String groupingName = entity.getGroupingName();
        if (groupingName != null) {
            stmt.bindString(6, groupingName);
        }
 
        String groupingNum = entity.getGroupingNum();
        if (groupingNum != null) {
            stmt.bindString(7, groupingNum);
        }
 
        String grouMode = entity.getGrouMode();
        if (grouMode != null) {
            stmt.bindString(8, grouMode);
        }
 
        String isExpand = entity.getIsExpand();
        if (isExpand != null) {
            stmt.bindString(9, isExpand);
        }
 
        String PictureId = entity.getPictureId();
        if (PictureId != null) {
            stmt.bindString(10, PictureId);
        }
        stmt.bindLong(11, entity.getIsGrouSelectMFwater() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsGrouSelectM_Or_F() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(GrouDeviceBean entity) {
        super.attachEntity(entity);
        // Gives the managed entity the session from the two-argument constructor, or null if the
        // one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id at the start of this entity's columns in the row, returning null when it
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GrouDeviceBean readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull. The flag columns are read with getShort, and any
        // nonzero value is true: for example, 1 gives true and 0 gives false.
        GrouDeviceBean entity = new GrouDeviceBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sticky
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // field
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupingName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupingNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // grouMode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isExpand
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // PictureId
            cursor.getShort(offset + 10) != 0, // isGrouSelectMFwater
            cursor.getShort(offset + 11) != 0 // isGrouSelectM_Or_F
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GrouDeviceBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSticky(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setField(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupingName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupingNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGrouMode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsExpand(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPictureId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The flags are read without an isNull check, relying on the NOT NULL columns; a stored 2
        // would also read as true.
        entity.setIsGrouSelectMFwater(cursor.getShort(offset + 10) != 0);
        entity.setIsGrouSelectM_Or_F(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GrouDeviceBean entity, long rowId) {
        // Stores the row id from the insert in the entity (for example 42) and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GrouDeviceBean entity) {
        // Returns null for a null entity as well as for an entity not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GrouDeviceBean entity) {
        // Calls getId on the entity directly, so the entity must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh these entities in place.
        return true;
    }
    
}
