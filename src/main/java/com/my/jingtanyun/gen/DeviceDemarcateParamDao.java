/*
 * greenDAO data-access class that maps DeviceDemarcateParam entities to rows of
 * TB_DEVICE_DEMARCATE_PARAM and back. Writes go through bindValues, which fills a prepared
 * statement from the entity and turns params into text with paramsConverter. Reads go through
 * readEntity, which rebuilds the entity from cursor columns starting at an offset. After an
 * insert, updateKeyAfterInsert copies the row id into the entity, so later updates and deletes
 * find the row by that key.
 */
package com.my.jingtanyun.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.my.jingtanyun.model.DeviceDemarcateParam;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TB_DEVICE_DEMARCATE_PARAM".
*/
public class DeviceDemarcateParamDao extends AbstractDao<DeviceDemarcateParam, Long> {

    public static final String TABLENAME = "TB_DEVICE_DEMARCATE_PARAM";

    /**
     * Properties of entity DeviceDemarcateParam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal, 0 to 3, is the column's position in createTable and in the
         * cursor reads below; only TableAutoId is marked as the primary key.
         */
        public final static Property TableAutoId = new Property(0, Long.class, "tableAutoId", true, "table_auto_id");
        public final static Property Sn = new Property(1, String.class, "sn", false, "SN");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Params = new Property(3, String.class, "params", false, "PARAMS");
    }

    /**
     * Stores params as Gson JSON text; an empty map is stored as NULL.
     */
    private final DeviceDemarcateParam.ParamsConverter paramsConverter = new DeviceDemarcateParam.ParamsConverter();

    public DeviceDemarcateParamDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceDemarcateParamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the 1-based bind positions:
        // table_auto_id is column 0 and bind 1, and PARAMS is column 3 and bind 4.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_DEVICE_DEMARCATE_PARAM\" (" +
                "\"table_auto_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableAutoId
                "\"SN\" TEXT," + // 1: sn
                "\"DATE\" TEXT," + // 2: date
                "\"PARAMS\" TEXT);"); // 3: params
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TB_DEVICE_DEMARCATE_PARAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceDemarcateParam entity) {
        // Statements are reused, and a null field skips its bind, so without this clear the field
        // would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so on insert SQLite assigns the next AUTOINCREMENT value; for
        // example, an entity with id null, sn "A1" and date null binds only position 2 and gets a
        // new key.
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(2, sn);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        // When the converter returns null, nothing is bound and PARAMS is stored as NULL.
        String params = paramsConverter.convertToDatabaseValue(entity.getParams());
        if (params != null) {
            stmt.bindString(4, params);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceDemarcateParam entity) {
        // Binds exactly as the DatabaseStatement overload above does; both must change together
        // when a column is added.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(2, sn);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String params = paramsConverter.convertToDatabaseValue(entity.getParams());
        if (params != null) {
            stmt.bindString(4, params);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this table's columns begin in the cursor, which can be past other
        // tables' columns when rows are loaded joined.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceDemarcateParam readEntity(Cursor cursor, int offset) {
        // Arguments go in column order 0 to 3; a NULL PARAMS column yields null without calling
        // the converter.
        DeviceDemarcateParam entity = new DeviceDemarcateParam(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableAutoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : paramsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // params
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceDemarcateParam entity, int offset) {
        // Refreshes an existing instance in place, using the same column offsets as the
        // constructor form above.
        entity.setTableAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParams(cursor.isNull(offset + 3) ? null : paramsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceDemarcateParam entity, long rowId) {
        // Writes the SQLite row id back so the entity now carries its primary key; the returned
        // value is the key greenDAO tracks for it.
        entity.setTableAutoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceDemarcateParam entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getTableAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceDemarcateParam entity) {
        // Unlike getKey, this needs a non-null entity; a null id means the entity has not been
        // inserted yet.
        return entity.getTableAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update existing rows of this table, matched on table_auto_id.
        return true;
    }
    
}
