/*
 * Maps RecordFile objects to rows of the RECORD_FILE SQLite table for greenDAO's AbstractDao,
 * which runs the reads and writes. The column order fixed by Properties and createTable is the
 * contract every method shares: bindValues fills statement parameters 1 to 11 from entity fields,
 * and both readEntity forms read cursor columns offset+0 to offset+10 in that same order.
 * createTable must have run on the database before the DAO queries it, and after an insert the
 * auto-increment key is copied back into the entity.
 */
package com.my.jingtanyun.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.my.jingtanyun.model.RecordFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECORD_FILE".
*/
public class RecordFileDao extends AbstractDao<RecordFile, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "RECORD_FILE";

    /**
     * Properties of entity RecordFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal, equal to the column's position, so TableAutoId is
         * read at offset+0 and bound to parameter 1; only this property passes true as the
         * primary-key flag.
         */
        public final static Property TableAutoId = new Property(0, Long.class, "tableAutoId", true, "table_auto_id");
        public final static Property TableDataType = new Property(1, Integer.class, "tableDataType", false, "table_data_type");
        public final static Property RecordId = new Property(2, Integer.class, "recordId", false, "record_id");
        public final static Property Id = new Property(3, Integer.class, "id", false, "ID");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Size = new Property(5, Integer.class, "size", false, "SIZE");
        public final static Property Depth = new Property(6, String.class, "depth", false, "DEPTH");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property FilePath = new Property(8, String.class, "filePath", false, "file_path");
        public final static Property Time = new Property(9, Integer.class, "time", false, "TIME");
        public final static Property Table_insert_date = new Property(10, java.util.Date.class, "table_insert_date", false, "TABLE_INSERT_DATE");
    }


    public RecordFileDao(DaoConfig config) {
        super(config);
    }
    
    public RecordFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statement do nothing when they
        // already exist, so the call can be repeated on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key, DEPTH and URL is NOT NULL, which is why bindValues skips a
        // bind only for those three.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_FILE\" (" +
                "\"table_auto_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableAutoId
                "\"table_data_type\" INTEGER NOT NULL ," + // 1: tableDataType
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"ID\" INTEGER NOT NULL ," + // 3: id
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"SIZE\" INTEGER NOT NULL ," + // 5: size
                "\"DEPTH\" TEXT," + // 6: depth
                "\"URL\" TEXT," + // 7: url
                "\"file_path\" TEXT NOT NULL ," + // 8: filePath
                "\"TIME\" INTEGER NOT NULL ," + // 9: time
                "\"TABLE_INSERT_DATE\" INTEGER NOT NULL );"); // 10: table_insert_date
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_RECORD_FILE_TIME ON \"RECORD_FILE\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops IDX_RECORD_FILE_TIME together with its table, so no separate index drop is
        // issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordFile entity) {
        // The statement is reused between entities; clearing first resets every parameter to NULL,
        // so a skipped bind for a null key, depth or url cannot keep the previous entity's value.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        // Leaving parameter 1 unbound inserts NULL into the INTEGER PRIMARY KEY AUTOINCREMENT
        // column, so SQLite assigns the next row id.
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
        stmt.bindLong(2, entity.getTableDataType());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getId());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getSize());
 
        String depth = entity.getDepth();
        if (depth != null) {
            stmt.bindString(7, depth);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        stmt.bindString(9, entity.getFilePath());
        stmt.bindLong(10, entity.getTime());
        // Dates are stored as epoch milliseconds: a date whose getTime() is 1500 is written as
        // 1500, and readEntity rebuilds it with new Date(1500).
        stmt.bindLong(11, entity.getTable_insert_date().getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordFile entity) {
        // Same binding as the DatabaseStatement overload above; change both together so parameter
        // positions stay in step.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
        stmt.bindLong(2, entity.getTableDataType());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getId());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getSize());
 
        String depth = entity.getDepth();
        if (depth != null) {
            stmt.bindString(7, depth);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        stmt.bindString(9, entity.getFilePath());
        stmt.bindLong(10, entity.getTime());
        stmt.bindLong(11, entity.getTable_insert_date().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key is the first of them
        // and comes back null when the column holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecordFile readEntity(Cursor cursor, int offset) {
        // Each argument reads column offset+i for Property ordinal i; with offset 2, url comes
        // from cursor column 9 and the insert date from column 12.
        RecordFile entity = new RecordFile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableAutoId
            cursor.getInt(offset + 1), // tableDataType
            cursor.getInt(offset + 2), // recordId
            cursor.getInt(offset + 3), // id
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // size
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // depth
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.getString(offset + 8), // filePath
            cursor.getInt(offset + 9), // time
            new java.util.Date(cursor.getLong(offset + 10)) // table_insert_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecordFile entity, int offset) {
        // Refills an existing object instead of creating one, in the same column order as the
        // constructor form above.
        entity.setTableAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTableDataType(cursor.getInt(offset + 1));
        entity.setRecordId(cursor.getInt(offset + 2));
        entity.setId(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setSize(cursor.getInt(offset + 5));
        entity.setDepth(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFilePath(cursor.getString(offset + 8));
        entity.setTime(cursor.getInt(offset + 9));
        entity.setTable_insert_date(new java.util.Date(cursor.getLong(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecordFile entity, long rowId) {
        // Stores the row id SQLite assigned, so later hasKey, update and delete calls on this same
        // object treat it as stored.
        entity.setTableAutoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecordFile entity) {
        if(entity != null) {
            return entity.getTableAutoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RecordFile entity) {
        // An entity whose key is null is treated as not yet inserted.
        return entity.getTableAutoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the new key back through updateKeyAfterInsert
        // after an insert.
        return true;
    }
    
}
