/*
 * Maps SelectOptions objects to rows of the SELECT_OPTIONS SQLite table for greenDAO's
 * AbstractDao. Every column except the auto-increment key is NOT NULL, so bindValues binds id,
 * text, value and type to parameters 2 to 5 without null checks, and binds the key only when it is
 * set. Both readEntity forms read the same five columns in Properties order starting at a cursor
 * offset, and updateKeyAfterInsert writes the assigned row id back into the entity.
 */
package com.my.jingtanyun.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.my.jingtanyun.model.SelectOptions;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SELECT_OPTIONS".
*/
public class SelectOptionsDao extends AbstractDao<SelectOptions, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SELECT_OPTIONS";

    /**
     * Properties of entity SelectOptions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property TableAutoId = new Property(0, Long.class, "tableAutoId", true, "table_auto_id");
        /**
         * These non-key properties use primitive int.class; as in every Property here, the ordinal
         * equals the column position.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
    }


    public SelectOptionsDao(DaoConfig config) {
        super(config);
    }
    
    public SelectOptionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the create a no-op on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SELECT_OPTIONS\" (" +
                "\"table_auto_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableAutoId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"TEXT\" TEXT NOT NULL ," + // 2: text
                "\"VALUE\" TEXT NOT NULL ," + // 3: value
                "\"TYPE\" INTEGER NOT NULL );"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECT_OPTIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectOptions entity) {
        // Clearing resets all parameters to NULL, so an unset key does not reuse the row id bound
        // for the previous entity.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        // An unbound key is inserted as NULL, letting AUTOINCREMENT pick the row id.
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindString(3, entity.getText());
        stmt.bindString(4, entity.getValue());
        stmt.bindLong(5, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectOptions entity) {
        // Mirrors the DatabaseStatement overload; both must keep the same parameter numbering.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindString(3, entity.getText());
        stmt.bindString(4, entity.getValue());
        stmt.bindLong(5, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's columns, giving null for SQL
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SelectOptions readEntity(Cursor cursor, int offset) {
        // Columns are read as offset+ordinal; with offset 0, text is column 2 and type is column
        // 4.
        SelectOptions entity = new SelectOptions(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableAutoId
            cursor.getInt(offset + 1), // id
            cursor.getString(offset + 2), // text
            cursor.getString(offset + 3), // value
            cursor.getInt(offset + 4) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SelectOptions entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the constructor
        // form.
        entity.setTableAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setText(cursor.getString(offset + 2));
        entity.setValue(cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SelectOptions entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes on this object
        // find its row.
        entity.setTableAutoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SelectOptions entity) {
        if(entity != null) {
            return entity.getTableAutoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SelectOptions entity) {
        // A null key means the entity has not been inserted yet.
        return entity.getTableAutoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows the key to be written back after an insert.
        return true;
    }
    
}
