/*
 * Maps HoleSiteRecord objects to rows of the HOLE_SITE_RECORD SQLite table as greenDAO's
 * AbstractDao, with eight columns and no type converter. Every column except the auto-increment
 * key is NOT NULL and is bound unconditionally. The Properties ordinals, the createTable column
 * order, the bind indexes (ordinal + 1) and the cursor positions (offset + ordinal) share one
 * layout and must change together. The key is null until insert, when updateKeyAfterInsert writes
 * the new row id back onto the entity.
 */
package com.my.jingtanyun.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.my.jingtanyun.model.HoleSiteRecord;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOLE_SITE_RECORD".
*/
public class HoleSiteRecordDao extends AbstractDao<HoleSiteRecord, Long> {

    /**
     * Must match the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "HOLE_SITE_RECORD";

    /**
     * Properties of entity HoleSiteRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. For example, DEPTH at ordinal 7 is bound at index 8 and
         * read from cursor column offset + 7.
         */
        public final static Property TableAutoId = new Property(0, Long.class, "tableAutoId", true, "table_auto_id");
        public final static Property TableDataType = new Property(1, Integer.class, "tableDataType", false, "table_data_type");
        /**
         * createTable declares no foreign key for site_id, so the database does not check its
         * value against any other table.
         */
        public final static Property SiteId = new Property(2, Integer.class, "siteId", false, "site_id");
        public final static Property Id = new Property(3, Integer.class, "id", false, "ID");
        public final static Property Num = new Property(4, Integer.class, "num", false, "NUM");
        public final static Property Time = new Property(5, Integer.class, "time", false, "TIME");
        public final static Property Table_insert_date = new Property(6, Date.class, "table_insert_date", false, "TABLE_INSERT_DATE");
        public final static Property Depth = new Property(7, Double.class, "depth", false, "DEPTH");
    }


    public HoleSiteRecordDao(DaoConfig config) {
        super(config);
    }
    
    public HoleSiteRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix is applied to both the table and the TIME index, so
        // a repeated call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOLE_SITE_RECORD\" (" + //
                "\"table_auto_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableAutoId
                "\"table_data_type\" INTEGER NOT NULL ," + // 1: tableDataType
                "\"site_id\" INTEGER NOT NULL ," + // 2: siteId
                "\"ID\" INTEGER NOT NULL ," + // 3: id
                "\"NUM\" INTEGER NOT NULL ," + // 4: num
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"TABLE_INSERT_DATE\" INTEGER NOT NULL ," + // 6: table_insert_date
                "\"DEPTH\" REAL NOT NULL );"); // 7: depth
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HOLE_SITE_RECORD_TIME" +
                " ON \"HOLE_SITE_RECORD\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOLE_SITE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HoleSiteRecord entity) {
        // Clears values left by the previous entity. Only the key can be left unbound here, so a
        // null key becomes NULL and SQLite assigns an auto-increment id on insert.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
        stmt.bindLong(2, entity.getTableDataType());
        stmt.bindLong(3, entity.getSiteId());
        stmt.bindLong(4, entity.getId());
        stmt.bindLong(5, entity.getNum());
        stmt.bindLong(6, entity.getTime());
        // Stores the date as epoch milliseconds; a null insert date throws here before the row is
        // written.
        stmt.bindLong(7, entity.getTable_insert_date().getTime());
        stmt.bindDouble(8, entity.getDepth());
    }

    /**
     * Android SQLiteStatement twin of the overload above; both must bind the same indexes in the
     * same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HoleSiteRecord entity) {
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
        stmt.bindLong(2, entity.getTableDataType());
        stmt.bindLong(3, entity.getSiteId());
        stmt.bindLong(4, entity.getId());
        stmt.bindLong(5, entity.getNum());
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getTable_insert_date().getTime());
        stmt.bindDouble(8, entity.getDepth());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL there becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HoleSiteRecord readEntity(Cursor cursor, int offset) {
        // Reads eight consecutive columns starting at offset: with offset 0, depth comes from
        // column 7, and with offset 5 it comes from column 12. The argument order must match the
        // HoleSiteRecord constructor.
        HoleSiteRecord entity = new HoleSiteRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableAutoId
            cursor.getInt(offset + 1), // tableDataType
            cursor.getInt(offset + 2), // siteId
            cursor.getInt(offset + 3), // id
            cursor.getInt(offset + 4), // num
            cursor.getInt(offset + 5), // time
            new Date(cursor.getLong(offset + 6)), // table_insert_date
            cursor.getDouble(offset + 7) // depth
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HoleSiteRecord entity, int offset) {
        // Refills an existing instance in place from the same columns the constructor-based
        // readEntity uses.
        entity.setTableAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTableDataType(cursor.getInt(offset + 1));
        entity.setSiteId(cursor.getInt(offset + 2));
        entity.setId(cursor.getInt(offset + 3));
        entity.setNum(cursor.getInt(offset + 4));
        entity.setTime(cursor.getInt(offset + 5));
        entity.setTable_insert_date(new Date(cursor.getLong(offset + 6)));
        entity.setDepth(cursor.getDouble(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HoleSiteRecord entity, long rowId) {
        // rowId equals table_auto_id for an INTEGER PRIMARY KEY, so later updates and deletes can
        // locate this row by the stored key.
        entity.setTableAutoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HoleSiteRecord entity) {
        // Null-safe, unlike hasKey below, which dereferences the entity.
        if(entity != null) {
            return entity.getTableAutoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(HoleSiteRecord entity) {
        return entity.getTableAutoId() != null;
    }

    /** @inheritdoc */    
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to set fields on existing entities, which the key write-back and the
        // in-place readEntity depend on.
        return true;
    }
    
}
