/*
 * Maps OtherParam objects to and from the OTHER_PARAM SQLite table on top of greenDAO's
 * AbstractDao. createTable and dropTable run the DDL. Both bindValues overloads copy an entity's
 * fields into statement parameters 1 to 10. The readEntity pair and readKey read a cursor row back
 * from a given column offset. updateKeyAfterInsert, getKey and hasKey manage the auto-increment
 * key. Each column's position must agree everywhere: Property ordinal, CREATE TABLE order, bind
 * index (ordinal + 1) and cursor offset (offset + ordinal). Every column except the key is
 * nullable, so a null field is stored as SQL NULL and read back as null.
 */
package com.my.jingtanyun.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.my.jingtanyun.model.OtherParam;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OTHER_PARAM".
*/
public class OtherParamDao extends AbstractDao<OtherParam, Long> {

    /**
     * The table name is also written out literally in the createTable and dropTable SQL, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "OTHER_PARAM";

    /**
     * Properties of entity OtherParam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, which is the `true` flag. Its column name is lowercase
         * "table_auto_id", unlike the uppercase columns that follow, so queries should use
         * Property.columnName rather than a typed name.
         */
        public final static Property TableAutoId = new Property(0, Long.class, "tableAutoId", true, "table_auto_id");
        public final static Property Sn = new Property(1, String.class, "sn", false, "SN");
        /**
         * Double wrapper types let each coefficient be absent: a null here maps to a NULL in the
         * REAL column.
         */
        public final static Property DepthCoefficient = new Property(2, Double.class, "depthCoefficient", false, "DEPTH_COEFFICIENT");
        public final static Property TorqueCoefficient = new Property(3, Double.class, "torqueCoefficient", false, "TORQUE_COEFFICIENT");
        public final static Property PlateHeadCoefficient = new Property(4, Double.class, "plateHeadCoefficient", false, "PLATE_HEAD_COEFFICIENT");
        public final static Property AngleCoefficient = new Property(5, Double.class, "angleCoefficient", false, "ANGLE_COEFFICIENT");
        public final static Property TiltCoefficientXk = new Property(6, Double.class, "tiltCoefficientXk", false, "TILT_COEFFICIENT_XK");
        public final static Property TiltCoefficientXb = new Property(7, Double.class, "tiltCoefficientXb", false, "TILT_COEFFICIENT_XB");
        public final static Property TiltCoefficientYk = new Property(8, Double.class, "tiltCoefficientYk", false, "TILT_COEFFICIENT_YK");
        public final static Property TiltCoefficientYb = new Property(9, Double.class, "tiltCoefficientYb", false, "TILT_COEFFICIENT_YB");
    }


    public OtherParamDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-aware constructor passes the DaoSession to AbstractDao along with the config.
     */
    public OtherParamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the table name. For example,
        // createTable(db, true) builds "CREATE TABLE IF NOT EXISTS \"OTHER_PARAM\" (...", while
        // false builds "CREATE TABLE \"OTHER_PARAM\" (...".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite pick the key when none is bound. The nine
        // other columns have no NOT NULL constraint, matching the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_PARAM\" (" +
                "\"table_auto_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableAutoId
                "\"SN\" TEXT," + // 1: sn
                "\"DEPTH_COEFFICIENT\" REAL," + // 2: depthCoefficient
                "\"TORQUE_COEFFICIENT\" REAL," + // 3: torqueCoefficient
                "\"PLATE_HEAD_COEFFICIENT\" REAL," + // 4: plateHeadCoefficient
                "\"ANGLE_COEFFICIENT\" REAL," + // 5: angleCoefficient
                "\"TILT_COEFFICIENT_XK\" REAL," + // 6: tiltCoefficientXk
                "\"TILT_COEFFICIENT_XB\" REAL," + // 7: tiltCoefficientXb
                "\"TILT_COEFFICIENT_YK\" REAL," + // 8: tiltCoefficientYk
                "\"TILT_COEFFICIENT_YB\" REAL);"); // 9: tiltCoefficientYb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_PARAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherParam entity) {
        // A statement can be reused from one entity to the next. Bindings persist until cleared,
        // so a skipped null field would otherwise keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            // When the key is null, parameter 1 stays NULL and SQLite assigns the next row id on
            // insert; a set key is written as given.
            stmt.bindLong(1, tableAutoId);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            // The bind index is the Property ordinal plus one: sn has ordinal 1 and binds at 2,
            // and tiltCoefficientYb has ordinal 9 and binds at 10.
            stmt.bindString(2, sn);
        }
 
        Double depthCoefficient = entity.getDepthCoefficient();
        if (depthCoefficient != null) {
            stmt.bindDouble(3, depthCoefficient);
        }
 
        Double torqueCoefficient = entity.getTorqueCoefficient();
        if (torqueCoefficient != null) {
            stmt.bindDouble(4, torqueCoefficient);
        }
 
        Double plateHeadCoefficient = entity.getPlateHeadCoefficient();
        if (plateHeadCoefficient != null) {
            stmt.bindDouble(5, plateHeadCoefficient);
        }
 
        Double angleCoefficient = entity.getAngleCoefficient();
        if (angleCoefficient != null) {
            stmt.bindDouble(6, angleCoefficient);
        }
 
        Double tiltCoefficientXk = entity.getTiltCoefficientXk();
        if (tiltCoefficientXk != null) {
            stmt.bindDouble(7, tiltCoefficientXk);
        }
 
        Double tiltCoefficientXb = entity.getTiltCoefficientXb();
        if (tiltCoefficientXb != null) {
            stmt.bindDouble(8, tiltCoefficientXb);
        }
 
        Double tiltCoefficientYk = entity.getTiltCoefficientYk();
        if (tiltCoefficientYk != null) {
            stmt.bindDouble(9, tiltCoefficientYk);
        }
 
        Double tiltCoefficientYb = entity.getTiltCoefficientYb();
        if (tiltCoefficientYb != null) {
            stmt.bindDouble(10, tiltCoefficientYb);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherParam entity) {
        // This overload binds to Android's own SQLiteStatement with the same indices and null
        // rules as the DatabaseStatement version above, so the two must be changed together.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(2, sn);
        }
 
        Double depthCoefficient = entity.getDepthCoefficient();
        if (depthCoefficient != null) {
            stmt.bindDouble(3, depthCoefficient);
        }
 
        Double torqueCoefficient = entity.getTorqueCoefficient();
        if (torqueCoefficient != null) {
            stmt.bindDouble(4, torqueCoefficient);
        }
 
        Double plateHeadCoefficient = entity.getPlateHeadCoefficient();
        if (plateHeadCoefficient != null) {
            stmt.bindDouble(5, plateHeadCoefficient);
        }
 
        Double angleCoefficient = entity.getAngleCoefficient();
        if (angleCoefficient != null) {
            stmt.bindDouble(6, angleCoefficient);
        }
 
        Double tiltCoefficientXk = entity.getTiltCoefficientXk();
        if (tiltCoefficientXk != null) {
            stmt.bindDouble(7, tiltCoefficientXk);
        }
 
        Double tiltCoefficientXb = entity.getTiltCoefficientXb();
        if (tiltCoefficientXb != null) {
            stmt.bindDouble(8, tiltCoefficientXb);
        }
 
        Double tiltCoefficientYk = entity.getTiltCoefficientYk();
        if (tiltCoefficientYk != null) {
            stmt.bindDouble(9, tiltCoefficientYk);
        }
 
        Double tiltCoefficientYb = entity.getTiltCoefficientYb();
        if (tiltCoefficientYb != null) {
            stmt.bindDouble(10, tiltCoefficientYb);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(OtherParam entity, long rowId) {
        // The row id returned by the insert is copied into the entity, so the object in memory
        // carries the key that SQLite assigned.
        entity.setTableAutoId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start partway through a wider cursor row. With
        // offset 5, the key is read from column 5 and NULL comes back as a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OtherParam readEntity(Cursor cursor, int offset) {
        // Values are passed in the OtherParam constructor's parameter order. Each isNull check
        // turns a NULL column into null instead of a numeric or string default from the cursor
        // getter.
        OtherParam entity = new OtherParam(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableAutoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sn
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // depthCoefficient
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // torqueCoefficient
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // plateHeadCoefficient
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // angleCoefficient
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // tiltCoefficientXk
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // tiltCoefficientXb
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // tiltCoefficientYk
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9) // tiltCoefficientYb
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OtherParam entity, int offset) {
        // Refills an existing instance in place, column by column with the same offsets and null
        // rules as the constructor-based overload, instead of allocating a new object.
        entity.setTableAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDepthCoefficient(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setTorqueCoefficient(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setPlateHeadCoefficient(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setAngleCoefficient(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setTiltCoefficientXk(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setTiltCoefficientXb(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setTiltCoefficientYk(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setTiltCoefficientYb(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OtherParam entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getTableAutoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(OtherParam entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null argument. A
        // fresh, not-yet-inserted entity reports false.
        return entity.getTableAutoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks OtherParam rows as changeable through this DAO's update paths.
        return true;
    }
    
}
