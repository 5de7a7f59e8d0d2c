/*
 * Maps ELampBean objects to rows of the ELAMP_BEAN SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id held in the _id column. The static Properties, the createTable SQL, both
 * bindValues overloads and both readEntity methods all describe the same 24 columns in the same
 * order, so a column added or moved in one place must be changed in all of them. On writes, an
 * entity's fields go into statement parameters 1 to 24. On reads, they come back from cursor
 * columns starting at a caller-given offset. After an insert, the new row id is written back into
 * the entity. Three lazily built, cached queries return the rows whose EID column equals a given
 * value.
 */
package com.garvoria.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "ELAMP_BEAN".
*/
public class ELampBeanDao extends AbstractDao<ELampBean, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL, which spell it out
     * instead of using this constant.
     */
    public static final String TABLENAME = "ELAMP_BEAN";

    /**
     * Properties of entity ELampBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal: readEntity uses the same number as the
         * cursor column offset, and bindValues uses it plus one as the parameter index. The true
         * flag marks Id as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Field = new Property(1, String.class, "field", false, "FIELD");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        public final static Property Eid = new Property(4, Long.class, "Eid", false, "EID");
        public final static Property FacilityId = new Property(5, String.class, "facilityId", false, "FACILITY_ID");
        /**
         * Byte.TYPE is the primitive byte, so this column is declared INTEGER NOT NULL and is
         * bound and read without a null check; readEntity narrows the stored integer back to a
         * byte.
         */
        public final static Property DeviceHighId = new Property(6, Byte.TYPE, "deviceHighId", false, "DEVICE_HIGH_ID");
        public final static Property DeviceLowId = new Property(7, Byte.TYPE, "deviceLowId", false, "DEVICE_LOW_ID");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property SW_Version = new Property(9, String.class, "SW_Version", false, "SW__VERSION");
        public final static Property HW_Version = new Property(10, String.class, "HW_Version", false, "HW__VERSION");
        public final static Property IsOnLine = new Property(11, String.class, "isOnLine", false, "IS_ON_LINE");
        public final static Property IsConnect = new Property(12, String.class, "isConnect", false, "IS_CONNECT");
        public final static Property GroupName = new Property(13, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupNumber = new Property(14, String.class, "groupNumber", false, "GROUP_NUMBER");
        public final static Property TemporaryNumber = new Property(15, String.class, "TemporaryNumber", false, "TEMPORARY_NUMBER");
        public final static Property Scenario = new Property(16, String.class, "scenario", false, "SCENARIO");
        public final static Property UnitType = new Property(17, String.class, "unitType", false, "UNIT_TYPE");
        public final static Property IsSelect = new Property(18, String.class, "isSelect", false, "IS_SELECT");
        /**
         * Primitive booleans are stored as INTEGER NOT NULL holding 1 or 0, and like the byte
         * columns they are never skipped during binding.
         */
        public final static Property IsUpdateWin = new Property(19, boolean.class, "isUpdateWin", false, "IS_UPDATE_WIN");
        public final static Property IsUpdateFulfill = new Property(20, boolean.class, "isUpdateFulfill", false, "IS_UPDATE_FULFILL");
        public final static Property IsStartUpdate = new Property(21, boolean.class, "isStartUpdate", false, "IS_START_UPDATE");
        public final static Property IsSelectMFwater = new Property(22, boolean.class, "isSelectMFwater", false, "IS_SELECT_MFWATER");
        public final static Property IsSelectM_Or_F = new Property(23, boolean.class, "isSelectM_Or_F", false, "IS_SELECT_M__OR__F");
    }

    /**
     * The three cached queries below start as null and are each built on the first call of their
     * matching _query method, inside synchronized(this), so they are built only once even when
     * several threads call concurrently.
     */
    private Query<ELampBean> deviceBean_ElbListQuery;
    private Query<ELampBean> grouDeviceBean_ElbListQuery;
    private Query<ELampBean> notGrouDeviceBean_ElbListQuery;

    public ELampBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ELampBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the plain CREATE TABLE makes SQLite raise an error if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declares the columns in Properties ordinal order (noted after each line). Because _id is
        // INTEGER PRIMARY KEY, it aliases the SQLite rowid, so an insert that leaves it NULL gets
        // a fresh key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"ELAMP_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"FIELD\" TEXT," + // 1: field
                "\"TYPE\" TEXT," + // 2: type
                "\"MAC\" TEXT," + // 3: mac
                "\"EID\" INTEGER," + // 4: Eid
                "\"FACILITY_ID\" TEXT," + // 5: facilityId
                "\"DEVICE_HIGH_ID\" INTEGER NOT NULL ," + // 6: deviceHighId
                "\"DEVICE_LOW_ID\" INTEGER NOT NULL ," + // 7: deviceLowId
                "\"NAME\" TEXT," + // 8: name
                "\"SW__VERSION\" TEXT," + // 9: SW_Version
                "\"HW__VERSION\" TEXT," + // 10: HW_Version
                "\"IS_ON_LINE\" TEXT," + // 11: isOnLine
                "\"IS_CONNECT\" TEXT," + // 12: isConnect
                "\"GROUP_NAME\" TEXT," + // 13: groupName
                "\"GROUP_NUMBER\" TEXT," + // 14: groupNumber
                "\"TEMPORARY_NUMBER\" TEXT," + // 15: TemporaryNumber
                "\"SCENARIO\" TEXT," + // 16: scenario
                "\"UNIT_TYPE\" TEXT," + // 17: unitType
                "\"IS_SELECT\" TEXT," + // 18: isSelect
                "\"IS_UPDATE_WIN\" INTEGER NOT NULL ," + // 19: isUpdateWin
                "\"IS_UPDATE_FULFILL\" INTEGER NOT NULL ," + // 20: isUpdateFulfill
                "\"IS_START_UPDATE\" INTEGER NOT NULL ," + // 21: isStartUpdate
                "\"IS_SELECT_MFWATER\" INTEGER NOT NULL ," + // 22: isSelectMFwater
                "\"IS_SELECT_M__OR__F\" INTEGER NOT NULL );"); // 23: isSelectM_Or_F
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELAMP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ELampBean entity) {
        // Statements are reused across entities, and nullable fields below are skipped instead of
        // bound, so without clearing, a skipped slot would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite assign a new key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(2, field);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        Long Eid = entity.getEid();
        if (Eid != null) {
            stmt.bindLong(5, Eid);
        }
 
        String facilityId = entity.getFacilityId();
        if (facilityId != null) {
            stmt.bindString(6, facilityId);
        }
        // Bytes widen to long with sign extension, so a device id byte of -1 is stored as -1;
        // readEntity later reads it back and narrows it to -1 again.
        stmt.bindLong(7, entity.getDeviceHighId());
        stmt.bindLong(8, entity.getDeviceLowId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String SW_Version = entity.getSW_Version();
        if (SW_Version != null) {
            stmt.bindString(10, SW_Version);
        }
 
        String HW_Version = entity.getHW_Version();
        if (HW_Version != null) {
            stmt.bindString(11, HW_Version);
        }
 
        String isOnLine = entity.getIsOnLine();
        if (isOnLine != null) {
            stmt.bindString(12, isOnLine);
        }
 
        String isConnect = entity.getIsConnect();
        if (isConnect != null) {
            stmt.bindString(13, isConnect);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(14, groupName);
        }
 
        String groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindString(15, groupNumber);
        }
 
        String TemporaryNumber = entity.getTemporaryNumber();
        if (TemporaryNumber != null) {
            stmt.bindString(16, TemporaryNumber);
        }
 
        String scenario = entity.getScenario();
        if (scenario != null) {
            stmt.bindString(17, scenario);
        }
 
        String unitType = entity.getUnitType();
        if (unitType != null) {
            stmt.bindString(18, unitType);
        }
 
        String isSelect = entity.getIsSelect();
        if (isSelect != null) {
            stmt.bindString(19, isSelect);
        }
        // Stores true as 1 and false as 0, while readEntity treats any non-zero value as true, so
        // a row edited outside this DAO to hold 2 still reads back as true.
        stmt.bindLong(20, entity.getIsUpdateWin() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsUpdateFulfill() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsStartUpdate() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsSelectMFwater() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsSelectM_Or_F() ? 1L: 0L);
    }

    /**
     * Same column layout and null handling as the DatabaseStatement overload, for the platform
     * SQLiteStatement type; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ELampBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(2, field);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        Long Eid = entity.getEid();
        if (Eid != null) {
            stmt.bindLong(5, Eid);
        }
 
        String facilityId = entity.getFacilityId();
        if (facilityId != null) {
            stmt.bindString(6, facilityId);
        }
        stmt.bindLong(7, entity.getDeviceHighId());
        stmt.bindLong(8, entity.getDeviceLowId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String SW_Version = entity.getSW_Version();
        if (SW_Version != null) {
            stmt.bindString(10, SW_Version);
        }
 
        String HW_Version = entity.getHW_Version();
        if (HW_Version != null) {
            stmt.bindString(11, HW_Version);
        }
 
        String isOnLine = entity.getIsOnLine();
        if (isOnLine != null) {
            stmt.bindString(12, isOnLine);
        }
 
        String isConnect = entity.getIsConnect();
        if (isConnect != null) {
            stmt.bindString(13, isConnect);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(14, groupName);
        }
 
        String groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindString(15, groupNumber);
        }
 
        String TemporaryNumber = entity.getTemporaryNumber();
        if (TemporaryNumber != null) {
            stmt.bindString(16, TemporaryNumber);
        }
 
        String scenario = entity.getScenario();
        if (scenario != null) {
            stmt.bindString(17, scenario);
        }
 
        String unitType = entity.getUnitType();
        if (unitType != null) {
            stmt.bindString(18, unitType);
        }
 
        String isSelect = entity.getIsSelect();
        if (isSelect != null) {
            stmt.bindString(19, isSelect);
        }
        stmt.bindLong(20, entity.getIsUpdateWin() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsUpdateFulfill() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsStartUpdate() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsSelectMFwater() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsSelectM_Or_F() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, so it is read at offset + 0 and
        // comes back null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ELampBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, which lets these columns follow
        // other columns in a wider cursor; for example, with offset 5 the id comes from column 5
        // and isSelectM_Or_F from column 28. Nullable columns are checked with isNull, while the
        // NOT NULL byte and boolean columns are read directly. A stored 300 in a device id column
        // narrows to the byte 44, because only the low 8 bits survive.
        ELampBean entity = new ELampBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // field
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // Eid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // facilityId
            (byte) cursor.getShort(offset + 6), // deviceHighId
            (byte) cursor.getShort(offset + 7), // deviceLowId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // SW_Version
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // HW_Version
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // isOnLine
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isConnect
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // groupName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupNumber
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // TemporaryNumber
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // scenario
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // unitType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // isSelect
            cursor.getShort(offset + 19) != 0, // isUpdateWin
            cursor.getShort(offset + 20) != 0, // isUpdateFulfill
            cursor.getShort(offset + 21) != 0, // isStartUpdate
            cursor.getShort(offset + 22) != 0, // isSelectMFwater
            cursor.getShort(offset + 23) != 0 // isSelectM_Or_F
        );
        // Returns a fresh instance, unlike the three-argument readEntity, which fills in an
        // existing one.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ELampBean entity, int offset) {
        // Overwrites every field of an existing instance from the same column positions as the
        // constructor-based readEntity, including setting nullable fields to null when their
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setField(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFacilityId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceHighId((byte) cursor.getShort(offset + 6));
        entity.setDeviceLowId((byte) cursor.getShort(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSW_Version(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHW_Version(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsOnLine(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsConnect(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroupName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTemporaryNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setScenario(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUnitType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsSelect(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsUpdateWin(cursor.getShort(offset + 19) != 0);
        entity.setIsUpdateFulfill(cursor.getShort(offset + 20) != 0);
        entity.setIsStartUpdate(cursor.getShort(offset + 21) != 0);
        entity.setIsSelectMFwater(cursor.getShort(offset + 22) != 0);
        entity.setIsSelectM_Or_F(cursor.getShort(offset + 23) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ELampBean entity, long rowId) {
        // Since _id aliases the rowid, the rowId SQLite returns after an insert is the entity's
        // key and is stored back into it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ELampBean entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ELampBean entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity; a true result means the entity already has an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this DAO's entities.
        return true;
    }
    
    /** Internal query to resolve the "deviceBean_ElbList" to-many relationship. */
    public List<ELampBean> _queryDeviceBean_ElbList(Long Eid) {
        // The lock covers only the lazy build, so the query object is created once and then
        // shared. The null given to eq is a placeholder that setParameter replaces on every call.
        synchronized (this) {
            if (deviceBean_ElbListQuery == null) {
                QueryBuilder<ELampBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Eid.eq(null));
                deviceBean_ElbListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so setting the
        // parameter here does not change the value seen by a query running on another thread.
        Query<ELampBean> query = deviceBean_ElbListQuery.forCurrentThread();
        // Parameter 0 is the value for the single EID condition. Passing null makes the condition
        // compare EID to NULL, which SQL never treats as true, so the list comes back empty.
        query.setParameter(0, Eid);
        return query.list();
    }

    /** Internal query to resolve the "grouDeviceBean_ElbList" to-many relationship. */
    public List<ELampBean> _queryGrouDeviceBean_ElbList(Long Eid) {
        // Uses the same EID condition as _queryDeviceBean_ElbList but caches it in its own field,
        // so for the same Eid both methods return the same rows.
        synchronized (this) {
            if (grouDeviceBean_ElbListQuery == null) {
                QueryBuilder<ELampBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Eid.eq(null));
                grouDeviceBean_ElbListQuery = queryBuilder.build();
            }
        }
        // Gets a per-thread copy of the cached query so the parameter set on the next line stays
        // local to this thread.
        Query<ELampBean> query = grouDeviceBean_ElbListQuery.forCurrentThread();
        query.setParameter(0, Eid);
        return query.list();
    }

    /** Internal query to resolve the "notGrouDeviceBean_ElbList" to-many relationship. */
    public List<ELampBean> _queryNotGrouDeviceBean_ElbList(Long Eid) {
        // Again filters only on EID, with its own cached query; for the same Eid it returns the
        // same rows as the other two _query methods.
        synchronized (this) {
            if (notGrouDeviceBean_ElbListQuery == null) {
                QueryBuilder<ELampBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Eid.eq(null));
                notGrouDeviceBean_ElbListQuery = queryBuilder.build();
            }
        }
        // As in the other two methods, this takes a per-thread copy and binds Eid as parameter 0,
        // and a null Eid returns an empty list.
        Query<ELampBean> query = notGrouDeviceBean_ElbListQuery.forCurrentThread();
        query.setParameter(0, Eid);
        return query.list();
    }

}
