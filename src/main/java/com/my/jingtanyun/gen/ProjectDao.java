/*
 * Maps Project objects to and from the 14-column PROJECT table on top of greenDAO's AbstractDao,
 * following the same create, bind, read and key cycle as the other DAO here. Columns 1 to 6
 * (tableDataType, id, name, time, table_insert_date, code) are declared NOT NULL. bindValues binds
 * these six with no null check, and readEntity reads them with no isNull test. The remaining text
 * columns are optional and round-trip as null. table_insert_date is stored as an INTEGER count of
 * milliseconds and rebuilt as a java.util.Date. Positions must agree across Property ordinals, DDL
 * order, bind indices and cursor offsets.
 */
package com.my.jingtanyun.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.my.jingtanyun.model.Project;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PROJECT".
*/
public class ProjectDao extends AbstractDao<Project, Long> {

    /**
     * This literal is repeated inside the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "PROJECT";

    /**
     * Properties of entity Project.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableAutoId = new Property(0, Long.class, "tableAutoId", true, "table_auto_id");
        /**
         * The Java type is Integer, but the column is INTEGER NOT NULL and is read back with
         * getInt, so a NULL in the database is never reported as null.
         */
        public final static Property TableDataType = new Property(1, Integer.class, "tableDataType", false, "table_data_type");
        public final static Property Id = new Property(2, Integer.class, "id", false, "ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Time = new Property(4, Integer.class, "time", false, "TIME");
        /**
         * A Date property kept in an INTEGER column: bindValues stores getTime() and the readers
         * wrap the stored long in new Date.
         */
        public final static Property Table_insert_date = new Property(5, java.util.Date.class, "table_insert_date", false, "TABLE_INSERT_DATE");
        public final static Property Code = new Property(6, String.class, "code", false, "CODE");
        public final static Property Director = new Property(7, String.class, "director", false, "DIRECTOR");
        public final static Property Contact = new Property(8, String.class, "contact", false, "CONTACT");
        /**
         * Column names mix lowercase snake_case (region_id) with uppercase (NAME), so raw SQL must
         * copy each columnName exactly.
         */
        public final static Property RegionId = new Property(9, String.class, "regionId", false, "region_id");
        public final static Property RegionName = new Property(10, String.class, "regionName", false, "region_name");
        public final static Property ClosedManagement = new Property(11, String.class, "closedManagement", false, "closed_management");
        public final static Property DesignUnits = new Property(12, String.class, "designUnits", false, "design_units");
        public final static Property ProjectNo = new Property(13, String.class, "projectNo", false, "project_no");
    }


    public ProjectDao(DaoConfig config) {
        super(config);
    }
    
    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds "IF NOT EXISTS " with its trailing space only when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL constraints cover ordinals 1 to 6 only; director through projectNo accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT\" (" +
                "\"table_auto_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableAutoId
                "\"table_data_type\" INTEGER NOT NULL ," + // 1: tableDataType
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"TABLE_INSERT_DATE\" INTEGER NOT NULL ," + // 5: table_insert_date
                "\"CODE\" TEXT NOT NULL ," + // 6: code
                "\"DIRECTOR\" TEXT," + // 7: director
                "\"CONTACT\" TEXT," + // 8: contact
                "\"region_id\" TEXT," + // 9: regionId
                "\"region_name\" TEXT," + // 10: regionName
                "\"closed_management\" TEXT," + // 11: closedManagement
                "\"design_units\" TEXT," + // 12: designUnits
                "\"project_no\" TEXT);"); // 13: projectNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT\"";
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Project entity) {
        // The optional columns 8 to 14 may be skipped, so clearing first stops values left from an
        // earlier entity from leaking into this row.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
        // Parameters 2 to 7 are bound unconditionally to fit the NOT NULL columns, so the entity
        // must carry values for all six before insert or update.
        stmt.bindLong(2, entity.getTableDataType());
        stmt.bindLong(3, entity.getId());
        stmt.bindString(4, entity.getName());
        stmt.bindLong(5, entity.getTime());
        // Stores the date as epoch milliseconds. For example, a Date whose getTime() is 1000 is
        // written as 1000 and read back as new Date(1000).
        stmt.bindLong(6, entity.getTable_insert_date().getTime());
        stmt.bindString(7, entity.getCode());
 
        // The optional strings are bound only when present; a null leaves its index cleared, which
        // becomes NULL.
        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(8, director);
        }
 
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(9, contact);
        }
 
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(10, regionId);
        }
 
        String regionName = entity.getRegionName();
        if (regionName != null) {
            stmt.bindString(11, regionName);
        }
 
        String closedManagement = entity.getClosedManagement();
        if (closedManagement != null) {
            stmt.bindString(12, closedManagement);
        }
 
        String designUnits = entity.getDesignUnits();
        if (designUnits != null) {
            stmt.bindString(13, designUnits);
        }
 
        String projectNo = entity.getProjectNo();
        if (projectNo != null) {
            stmt.bindString(14, projectNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Project entity) {
        // Same binding for Android's SQLiteStatement; its indices and rules must stay identical to
        // the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
        stmt.bindLong(2, entity.getTableDataType());
        stmt.bindLong(3, entity.getId());
        stmt.bindString(4, entity.getName());
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getTable_insert_date().getTime());
        stmt.bindString(7, entity.getCode());
 
        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(8, director);
        }
 
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(9, contact);
        }
 
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(10, regionId);
        }
 
        String regionName = entity.getRegionName();
        if (regionName != null) {
            stmt.bindString(11, regionName);
        }
 
        String closedManagement = entity.getClosedManagement();
        if (closedManagement != null) {
            stmt.bindString(12, closedManagement);
        }
 
        String designUnits = entity.getDesignUnits();
        if (designUnits != null) {
            stmt.bindString(13, designUnits);
        }
 
        String projectNo = entity.getProjectNo();
        if (projectNo != null) {
            stmt.bindString(14, projectNo);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(Project entity, long rowId) {
        // Copies the row id assigned on insert into tableAutoId and returns it as the key.
        entity.setTableAutoId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL key becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Project readEntity(Cursor cursor, int offset) {
        // Arguments follow the Project constructor's order. Offsets 1 to 6 skip isNull because the
        // schema forbids NULL there, while offsets 7 to 13 map NULL to null.
        Project entity = new Project(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableAutoId
            cursor.getInt(offset + 1), // tableDataType
            cursor.getInt(offset + 2), // id
            cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // time
            new java.util.Date(cursor.getLong(offset + 5)), // table_insert_date
            cursor.getString(offset + 6), // code
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // director
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // contact
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // regionId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // regionName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // closedManagement
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // designUnits
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // projectNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Project entity, int offset) {
        // Updates an existing Project in place, using the same offset mapping and null handling as
        // the constructor-based overload.
        entity.setTableAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTableDataType(cursor.getInt(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setTime(cursor.getInt(offset + 4));
        entity.setTable_insert_date(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setCode(cursor.getString(offset + 6));
        entity.setDirector(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContact(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRegionId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRegionName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClosedManagement(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDesignUnits(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProjectNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Project entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getTableAutoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Project entity) {
        // Dereferences the entity, so the argument must be non-null. It is true only once
        // tableAutoId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getTableAutoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true allows Project rows to be changed through this DAO's update paths.
        return true;
    }
    
}
