/*
 * Maps Icv6Entity objects to the ICV6_ENTITY table, which has an autoincrement _id key followed by
 * twelve nullable text columns. Properties gives each column a zero-based ordinal, and createTable
 * declares the columns in that order. The bindValues overloads bind them at ordinal plus one, and
 * the readEntity methods read them at offset plus ordinal, so all four must change together.
 * Unlike the other two entity DAOs, this one keeps no session reference and does not override
 * attachEntity, so the session reaches only the base class. After an insert, the generated row id
 * is written back into the entity.
 */
package com.garvoria.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ICV6_ENTITY".
*/
public class Icv6EntityDao extends AbstractDao<Icv6Entity, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ICV6_ENTITY";

    /**
     * Properties of entity Icv6Entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is a Long; every other property is a String, so every non-key column is TEXT and
         * may be NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FacilityId = new Property(1, String.class, "facilityId", false, "FACILITY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Mac = new Property(3, String.class, "mac", false, "MAC");
        public final static Property Ssid = new Property(4, String.class, "ssid", false, "SSID");
        public final static Property Ip = new Property(5, String.class, "ip", false, "IP");
        public final static Property MacAddress = new Property(6, String.class, "macAddress", false, "MAC_ADDRESS");
        /**
         * The column names double the underscore of these property names (HW__VERSION and
         * SW__VERSION); use Properties.HW_Version.columnName instead of spelling them by hand.
         */
        public final static Property HW_Version = new Property(7, String.class, "HW_Version", false, "HW__VERSION");
        public final static Property SW_Version = new Property(8, String.class, "SW_Version", false, "SW__VERSION");
        public final static Property GroupNumber = new Property(9, String.class, "groupNumber", false, "GROUP_NUMBER");
        public final static Property ScenarioNumber = new Property(10, String.class, "scenarioNumber", false, "SCENARIO_NUMBER");
        public final static Property GroudId = new Property(11, String.class, "groudId", false, "GROUD_ID");
        public final static Property NotGrouId = new Property(12, String.class, "notGrouId", false, "NOT_GROU_ID");
    }


    public Icv6EntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed only to the base class; nothing in this DAO stores it.
     */
    public Icv6EntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is kept unchanged, even if its columns
        // differ from this definition.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ICV6_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"FACILITY_ID\" TEXT," + // 1: facilityId
                "\"NAME\" TEXT," + // 2: name
                "\"MAC\" TEXT," + // 3: mac
                "\"SSID\" TEXT," + // 4: ssid
                "\"IP\" TEXT," + // 5: ip
                "\"MAC_ADDRESS\" TEXT," + // 6: macAddress
                "\"HW__VERSION\" TEXT," + // 7: HW_Version
                "\"SW__VERSION\" TEXT," + // 8: SW_Version
                "\"GROUP_NUMBER\" TEXT," + // 9: groupNumber
                "\"SCENARIO_NUMBER\" TEXT," + // 10: scenarioNumber
                "\"GROUD_ID\" TEXT," + // 11: groudId
                "\"NOT_GROU_ID\" TEXT);"); // 12: notGrouId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ICV6_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Icv6Entity entity) {
        // Clearing first keeps a null field from inheriting a value bound for an earlier entity
        // when the statement is reused.
        stmt.clearBindings();
 
        // When id is null, the key stays unbound, so SQLite assigns a new row id; a non-null id is
        // written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String facilityId = entity.getFacilityId();
        if (facilityId != null) {
            stmt.bindString(2, facilityId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // MAC and MAC_ADDRESS are separate columns, with ordinals 3 and 6, bound at positions 4
        // and 7.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(5, ssid);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(6, ip);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(7, macAddress);
        }
 
        // HW_Version has ordinal 7 and binds at position 8, into column HW__VERSION.
        String HW_Version = entity.getHW_Version();
        if (HW_Version != null) {
            stmt.bindString(8, HW_Version);
        }
 
        String SW_Version = entity.getSW_Version();
        if (SW_Version != null) {
            stmt.bindString(9, SW_Version);
        }
 
        String groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindString(10, groupNumber);
        }
 
        String scenarioNumber = entity.getScenarioNumber();
        if (scenarioNumber != null) {
            stmt.bindString(11, scenarioNumber);
        }
 
        String groudId = entity.getGroudId();
        if (groudId != null) {
            stmt.bindString(12, groudId);
        }
 
        // notGrouId is the last column: ordinal 12, parameter 13.
        String notGrouId = entity.getNotGrouId();
        if (notGrouId != null) {
            stmt.bindString(13, notGrouId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Icv6Entity entity) {
        // Does the same field-to-position binding as the DatabaseStatement overload, but for
        // SQLiteStatement; keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String facilityId = entity.getFacilityId();
        if (facilityId != null) {
            stmt.bindString(2, facilityId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(4, mac);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(5, ssid);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(6, ip);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(7, macAddress);
        }
 
        String HW_Version = entity.getHW_Version();
        if (HW_Version != null) {
            stmt.bindString(8, HW_Version);
        }
 
        String SW_Version = entity.getSW_Version();
        if (SW_Version != null) {
            stmt.bindString(9, SW_Version);
        }
 
        String groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindString(10, groupNumber);
        }
 
        String scenarioNumber = entity.getScenarioNumber();
        if (scenarioNumber != null) {
            stmt.bindString(11, scenarioNumber);
        }
 
        String groudId = entity.getGroudId();
        if (groudId != null) {
            stmt.bindString(12, groudId);
        }
 
        String notGrouId = entity.getNotGrouId();
        if (notGrouId != null) {
            stmt.bindString(13, notGrouId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first of this entity's columns at offset; a NULL key gives null, not
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Icv6Entity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from thirteen columns starting at offset, and each isNull check
        // turns SQL NULL into Java null. For example, with offset 5, as after five columns of
        // another table in a joined row, NAME is read from column 7.
        Icv6Entity entity = new Icv6Entity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // facilityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mac
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ssid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ip
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // macAddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // HW_Version
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SW_Version
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // groupNumber
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // scenarioNumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // groudId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // notGrouId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Icv6Entity entity, int offset) {
        // Refreshes an existing entity in place from the same positions as the constructor
        // variant, overwriting its id as well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFacilityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSsid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMacAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHW_Version(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSW_Version(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScenarioNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGroudId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNotGrouId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Icv6Entity entity, long rowId) {
        // Writes the row id of the new insert into the entity (for example 3) and returns it so
        // the base class can use it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Icv6Entity entity) {
        // A null entity yields null instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Icv6Entity entity) {
        // True once the entity has an id, whether set by hand or by updateKeyAfterInsert; the
        // entity itself must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh operations on these entities.
        return true;
    }
    
}
