/*
 * Maps HoleSite objects to rows of the HOLE_SITE SQLite table as greenDAO's AbstractDao, which
 * calls these hooks when inserting, loading and updating. Four things share one column layout: the
 * Properties ordinals, the column order in createTable, the bind indexes (ordinal + 1) and the
 * cursor positions (offset + ordinal). Changing one column means changing all four together.
 * Values go out through bindValues and come back through readEntity, with the collection option
 * passing through a converter in both directions. The auto-increment key is null until insert;
 * updateKeyAfterInsert then writes the new row id onto the entity, and getKey and hasKey read it
 * for later updates and deletes.
 */
package com.my.jingtanyun.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.my.jingtanyun.model.HoleSite;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOLE_SITE".
*/
public class HoleSiteDao extends AbstractDao<HoleSite, Long> {

    /**
     * Must stay equal to the literal table name in createTable and dropTable, which spell the name
     * out instead of using this constant.
     */
    public static final String TABLENAME = "HOLE_SITE";

    /**
     * Properties of entity HoleSite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: the cursor reads this property at offset + ordinal
         * and bindValues binds it at ordinal + 1, so TableAutoId is column 0 and bind index 1.
         * Only this property passes true, marking it as the primary key.
         */
        public final static Property TableAutoId = new Property(0, Long.class, "tableAutoId", true, "table_auto_id");
        public final static Property TableDataType = new Property(1, Integer.class, "tableDataType", false, "table_data_type");
        public final static Property ProjectId = new Property(2, Integer.class, "projectId", false, "project_id");
        /**
         * This is an ordinary NOT NULL column, separate from the primary key TableAutoId; getKey
         * and hasKey never look at it.
         */
        public final static Property Id = new Property(3, Integer.class, "id", false, "ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property InvestigationType = new Property(5, Integer.class, "investigationType", false, "investigation_type");
        public final static Property CollectionOption = new Property(6, String.class, "collectionOption", false, "collection_option");
        public final static Property DepthMode = new Property(7, Integer.class, "depthMode", false, "depth_mode");
        public final static Property DepthPlateHead = new Property(8, Double.class, "depthPlateHead", false, "depth_plate_head");
        public final static Property Longitude = new Property(9, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(10, Double.class, "latitude", false, "LATITUDE");
        /**
         * Stored as INTEGER 1 or 0, as bindValues writes it.
         */
        public final static Property Finished = new Property(11, Boolean.class, "finished", false, "FINISHED");
        public final static Property Time = new Property(12, Integer.class, "time", false, "TIME");
        /**
         * Stored as milliseconds since the epoch in an INTEGER column; readEntity rebuilds a Date
         * from that number.
         */
        public final static Property Table_insert_date = new Property(13, Date.class, "table_insert_date", false, "TABLE_INSERT_DATE");
        public final static Property FinshedTime = new Property(14, Integer.class, "finshedTime", false, "finshed_time");
        public final static Property Director = new Property(15, String.class, "director", false, "DIRECTOR");
        public final static Property Depth = new Property(16, Double.class, "depth", false, "DEPTH");
    }

    /**
     * One converter instance per DAO. bindValues uses it to turn the entity's collection option
     * into the TEXT stored in collection_option, and both readEntity methods use it to turn that
     * text back.
     */
    private final HoleSite.CollectionOptionConverter collectionOptionConverter = new HoleSite.CollectionOptionConverter();

    public HoleSiteDao(DaoConfig config) {
        super(config);
    }
    
    public HoleSiteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the same prefix goes on both the table and the TIME index, so
        // running this on a database that already has them does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are the ones bindValues binds unconditionally; the nullable ones
        // (table_auto_id, depth_plate_head, finshed_time, DIRECTOR) are bound only when the entity
        // value is non-null. AUTOINCREMENT on the INTEGER PRIMARY KEY makes it the row id and
        // stops SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"HOLE_SITE\" (" + //
                "\"table_auto_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableAutoId
                "\"table_data_type\" INTEGER NOT NULL ," + // 1: tableDataType
                "\"project_id\" INTEGER NOT NULL ," + // 2: projectId
                "\"ID\" INTEGER NOT NULL ," + // 3: id
                "\"NAME\" TEXT NOT NULL ," + // 4: name
                "\"investigation_type\" INTEGER NOT NULL ," + // 5: investigationType
                "\"collection_option\" TEXT NOT NULL ," + // 6: collectionOption
                "\"depth_mode\" INTEGER NOT NULL ," + // 7: depthMode
                "\"depth_plate_head\" REAL," + // 8: depthPlateHead
                "\"LONGITUDE\" REAL NOT NULL ," + // 9: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 10: latitude
                "\"FINISHED\" INTEGER NOT NULL ," + // 11: finished
                "\"TIME\" INTEGER NOT NULL ," + // 12: time
                "\"TABLE_INSERT_DATE\" INTEGER NOT NULL ," + // 13: table_insert_date
                "\"finshed_time\" INTEGER," + // 14: finshedTime
                "\"DIRECTOR\" TEXT," + // 15: director
                "\"DEPTH\" REAL NOT NULL );"); // 16: depth
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HOLE_SITE_TIME" +
                " ON \"HOLE_SITE\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its TIME index in SQLite, so no separate DROP INDEX is
        // issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOLE_SITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HoleSite entity) {
        // Statements are reused across entities, so bindings are cleared first. Without this, a
        // null depthPlateHead, finshedTime or director would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 unbound (NULL), so SQLite assigns the next auto-increment
        // id on insert.
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
        stmt.bindLong(2, entity.getTableDataType());
        stmt.bindLong(3, entity.getProjectId());
        stmt.bindLong(4, entity.getId());
        stmt.bindString(5, entity.getName());
        stmt.bindLong(6, entity.getInvestigationType());
        // The converter's result goes into a NOT NULL column, so it has to be a non-null string.
        stmt.bindString(7, collectionOptionConverter.convertToDatabaseValue(entity.getCollectionOption()));
        stmt.bindLong(8, entity.getDepthMode());
 
        Double depthPlateHead = entity.getDepthPlateHead();
        if (depthPlateHead != null) {
            stmt.bindDouble(9, depthPlateHead);
        }
        stmt.bindDouble(10, entity.getLongitude());
        stmt.bindDouble(11, entity.getLatitude());
        // true is stored as 1 and false as 0; readEntity treats any non-zero value as true.
        stmt.bindLong(12, entity.getFinished() ? 1L: 0L);
        stmt.bindLong(13, entity.getTime());
        // getTime() gives milliseconds; a null insert date throws here, before any row is written.
        stmt.bindLong(14, entity.getTable_insert_date().getTime());
 
        Integer finshedTime = entity.getFinshedTime();
        if (finshedTime != null) {
            stmt.bindLong(15, finshedTime);
        }
 
        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(16, director);
        }
        stmt.bindDouble(17, entity.getDepth());
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; the two
     * must stay identical in index order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HoleSite entity) {
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
        stmt.bindLong(2, entity.getTableDataType());
        stmt.bindLong(3, entity.getProjectId());
        stmt.bindLong(4, entity.getId());
        stmt.bindString(5, entity.getName());
        stmt.bindLong(6, entity.getInvestigationType());
        stmt.bindString(7, collectionOptionConverter.convertToDatabaseValue(entity.getCollectionOption()));
        stmt.bindLong(8, entity.getDepthMode());
 
        Double depthPlateHead = entity.getDepthPlateHead();
        if (depthPlateHead != null) {
            stmt.bindDouble(9, depthPlateHead);
        }
        stmt.bindDouble(10, entity.getLongitude());
        stmt.bindDouble(11, entity.getLatitude());
        stmt.bindLong(12, entity.getFinished() ? 1L: 0L);
        stmt.bindLong(13, entity.getTime());
        stmt.bindLong(14, entity.getTable_insert_date().getTime());
 
        Integer finshedTime = entity.getFinshedTime();
        if (finshedTime != null) {
            stmt.bindLong(15, finshedTime);
        }
 
        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(16, director);
        }
        stmt.bindDouble(17, entity.getDepth());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0; a NULL there becomes
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HoleSite readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 17 columns start in the cursor, so with offset 3,
        // tableAutoId comes from column 3 and depth from column 19. The arguments must follow the
        // parameter order of the HoleSite constructor.
        HoleSite entity = new HoleSite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableAutoId
            cursor.getInt(offset + 1), // tableDataType
            cursor.getInt(offset + 2), // projectId
            cursor.getInt(offset + 3), // id
            cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // investigationType
            collectionOptionConverter.convertToEntityProperty(cursor.getString(offset + 6)), // collectionOption
            cursor.getInt(offset + 7), // depthMode
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // depthPlateHead
            cursor.getDouble(offset + 9), // longitude
            cursor.getDouble(offset + 10), // latitude
            cursor.getShort(offset + 11) != 0, // finished
            cursor.getInt(offset + 12), // time
            new Date(cursor.getLong(offset + 13)), // table_insert_date
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // finshedTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // director
            cursor.getDouble(offset + 16) // depth
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HoleSite entity, int offset) {
        // Refills an existing instance in place, reading the same columns with the same null
        // checks and conversions as the constructor-based readEntity above.
        entity.setTableAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTableDataType(cursor.getInt(offset + 1));
        entity.setProjectId(cursor.getInt(offset + 2));
        entity.setId(cursor.getInt(offset + 3));
        entity.setName(cursor.getString(offset + 4));
        entity.setInvestigationType(cursor.getInt(offset + 5));
        entity.setCollectionOption(collectionOptionConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setDepthMode(cursor.getInt(offset + 7));
        entity.setDepthPlateHead(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setLongitude(cursor.getDouble(offset + 9));
        entity.setLatitude(cursor.getDouble(offset + 10));
        entity.setFinished(cursor.getShort(offset + 11) != 0);
        entity.setTime(cursor.getInt(offset + 12));
        entity.setTable_insert_date(new Date(cursor.getLong(offset + 13)));
        entity.setFinshedTime(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setDirector(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDepth(cursor.getDouble(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HoleSite entity, long rowId) {
        // With an INTEGER PRIMARY KEY, rowId is the table_auto_id value, so storing it on the
        // entity lets later updates and deletes find this row.
        entity.setTableAutoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HoleSite entity) {
        // Returns null for a null entity, whereas hasKey below dereferences the entity and needs a
        // non-null argument.
        if(entity != null) {
            return entity.getTableAutoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(HoleSite entity) {
        return entity.getTableAutoId() != null;
    }

    /** @inheritdoc */    
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao it may set fields on existing HoleSite objects, which
        // updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }
    
}
