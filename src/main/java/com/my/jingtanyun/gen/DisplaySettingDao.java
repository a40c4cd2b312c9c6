/*
 * Maps DisplaySetting objects to rows of a SQLite table that has an auto-increment key, one
 * nullable integer column and twenty nullable real columns arranged as Max and Warn pairs.
 * greenDAO's AbstractDao drives the class. createTable and dropTable manage the schema, and the
 * two bindValues overloads copy an entity's fields into a prepared statement for insert or update.
 * The readEntity methods and readKey rebuild objects from a cursor. The Properties ordinals, the
 * CREATE TABLE text, the bind indices and the cursor offsets all share one column order, so all
 * four must change together. After an insert, updateKeyAfterInsert writes the database-assigned
 * row id back into the entity.
 */
package com.my.jingtanyun.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.my.jingtanyun.model.DisplaySetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISPLAY_SETTING".
*/
public class DisplaySettingDao extends AbstractDao<DisplaySetting, Long> {

    /**
     * This name matches the one quoted in createTable and dropTable; renaming one without the
     * others points the DAO at a table that was never created.
     */
    public static final String TABLENAME = "DISPLAY_SETTING";

    /**
     * Properties of entity DisplaySetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key. Its column name is lower-case
         * table_auto_id, unlike every other column here, and it must match the SQL text exactly
         * because query conditions built from this Property use that name.
         */
        public final static Property TableAutoId = new Property(0, Long.class, "tableAutoId", true, "table_auto_id");
        /**
         * Each Property uses a Java wrapper type, so every field may be null. The ordinal is the
         * zero-based column position: readEntity adds it to the cursor offset, and bindValues adds
         * one to get the one-based parameter index.
         */
        public final static Property AcquisitionFrequency = new Property(1, Integer.class, "acquisitionFrequency", false, "ACQUISITION_FREQUENCY");
        /**
         * From here on the columns come in Max and Warn pairs, with an even ordinal holding the
         * Max value and the next odd ordinal the Warn value, all stored as SQLite REAL.
         */
        public final static Property TaperProgressMax = new Property(2, Double.class, "taperProgressMax", false, "TAPER_PROGRESS_MAX");
        public final static Property TaperProgressWarn = new Property(3, Double.class, "taperProgressWarn", false, "TAPER_PROGRESS_WARN");
        public final static Property ConeResistanceMax = new Property(4, Double.class, "coneResistanceMax", false, "CONE_RESISTANCE_MAX");
        public final static Property ConeResistanceWarn = new Property(5, Double.class, "coneResistanceWarn", false, "CONE_RESISTANCE_WARN");
        public final static Property SidewallFrictionMax = new Property(6, Double.class, "sidewallFrictionMax", false, "SIDEWALL_FRICTION_MAX");
        public final static Property SidewallFrictionWarn = new Property(7, Double.class, "sidewallFrictionWarn", false, "SIDEWALL_FRICTION_WARN");
        public final static Property PoreWaterPressureMax = new Property(8, Double.class, "poreWaterPressureMax", false, "PORE_WATER_PRESSURE_MAX");
        public final static Property PoreWaterPressureWarn = new Property(9, Double.class, "poreWaterPressureWarn", false, "PORE_WATER_PRESSURE_WARN");
        public final static Property ProbeTiltMax = new Property(10, Double.class, "probeTiltMax", false, "PROBE_TILT_MAX");
        public final static Property ProbeTiltWarn = new Property(11, Double.class, "probeTiltWarn", false, "PROBE_TILT_WARN");
        public final static Property ResistivityMax = new Property(12, Double.class, "resistivityMax", false, "RESISTIVITY_MAX");
        public final static Property ResistivityWarn = new Property(13, Double.class, "resistivityWarn", false, "RESISTIVITY_WARN");
        public final static Property TemperatureMax = new Property(14, Double.class, "temperatureMax", false, "TEMPERATURE_MAX");
        public final static Property TemperatureWarn = new Property(15, Double.class, "temperatureWarn", false, "TEMPERATURE_WARN");
        public final static Property WaveVelocityMax = new Property(16, Double.class, "waveVelocityMax", false, "WAVE_VELOCITY_MAX");
        public final static Property WaveVelocityWarn = new Property(17, Double.class, "waveVelocityWarn", false, "WAVE_VELOCITY_WARN");
        public final static Property WaveVelocityTorsionAngleMax = new Property(18, Double.class, "waveVelocityTorsionAngleMax", false, "WAVE_VELOCITY_TORSION_ANGLE_MAX");
        public final static Property WaveVelocityTorsionAngleWarn = new Property(19, Double.class, "waveVelocityTorsionAngleWarn", false, "WAVE_VELOCITY_TORSION_ANGLE_WARN");
        public final static Property ShearStrengthMax = new Property(20, Double.class, "shearStrengthMax", false, "SHEAR_STRENGTH_MAX");
        public final static Property ShearStrengthWarn = new Property(21, Double.class, "shearStrengthWarn", false, "SHEAR_STRENGTH_WARN");
    }


    /**
     * Constructor without a session; the config supplies the database and the table metadata that
     * AbstractDao works from.
     */
    public DisplaySettingDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used when the DAO is created by a DaoSession, which passes itself so the DAO is
     * tied to that session.
     */
    public DisplaySettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix turns the call into a no-op on an existing table. With
        // false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes the key an alias of the SQLite rowid, so a row
        // inserted with a NULL key gets a fresh id that is not reused from deleted rows. No other
        // column has a NOT NULL constraint, so every value column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DISPLAY_SETTING\" (" + //
                "\"table_auto_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableAutoId
                "\"ACQUISITION_FREQUENCY\" INTEGER," + // 1: acquisitionFrequency
                "\"TAPER_PROGRESS_MAX\" REAL," + // 2: taperProgressMax
                "\"TAPER_PROGRESS_WARN\" REAL," + // 3: taperProgressWarn
                "\"CONE_RESISTANCE_MAX\" REAL," + // 4: coneResistanceMax
                "\"CONE_RESISTANCE_WARN\" REAL," + // 5: coneResistanceWarn
                "\"SIDEWALL_FRICTION_MAX\" REAL," + // 6: sidewallFrictionMax
                "\"SIDEWALL_FRICTION_WARN\" REAL," + // 7: sidewallFrictionWarn
                "\"PORE_WATER_PRESSURE_MAX\" REAL," + // 8: poreWaterPressureMax
                "\"PORE_WATER_PRESSURE_WARN\" REAL," + // 9: poreWaterPressureWarn
                "\"PROBE_TILT_MAX\" REAL," + // 10: probeTiltMax
                "\"PROBE_TILT_WARN\" REAL," + // 11: probeTiltWarn
                "\"RESISTIVITY_MAX\" REAL," + // 12: resistivityMax
                "\"RESISTIVITY_WARN\" REAL," + // 13: resistivityWarn
                "\"TEMPERATURE_MAX\" REAL," + // 14: temperatureMax
                "\"TEMPERATURE_WARN\" REAL," + // 15: temperatureWarn
                "\"WAVE_VELOCITY_MAX\" REAL," + // 16: waveVelocityMax
                "\"WAVE_VELOCITY_WARN\" REAL," + // 17: waveVelocityWarn
                "\"WAVE_VELOCITY_TORSION_ANGLE_MAX\" REAL," + // 18: waveVelocityTorsionAngleMax
                "\"WAVE_VELOCITY_TORSION_ANGLE_WARN\" REAL," + // 19: waveVelocityTorsionAngleWarn
                "\"SHEAR_STRENGTH_MAX\" REAL," + // 20: shearStrengthMax
                "\"SHEAR_STRENGTH_WARN\" REAL);"); // 21: shearStrengthWarn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The flag works like the one in createTable: without IF EXISTS, dropping an absent table
        // makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISPLAY_SETTING\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity through greenDAO's
     * DatabaseStatement wrapper. The overload below does the same for a raw Android
     * SQLiteStatement, and both must bind identical indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DisplaySetting entity) {
        // Clearing first matters because prepared statements are reused: a field skipped below as
        // null is left as SQL NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null key stays unbound, so the insert passes NULL and SQLite assigns the next row id,
        // which updateKeyAfterInsert then stores back in the entity.
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
 
        // The bind index is the ordinal plus one, because statement parameters start at 1 while
        // ordinals start at 0; for example, ordinal 1 is bound at index 2.
        Integer acquisitionFrequency = entity.getAcquisitionFrequency();
        if (acquisitionFrequency != null) {
            // The Integer is widened to long for bindLong and read back with getInt in readEntity.
            stmt.bindLong(2, acquisitionFrequency);
        }
 
        // Each Double is unboxed only after its null check, since unboxing null would throw
        // NullPointerException.
        Double taperProgressMax = entity.getTaperProgressMax();
        if (taperProgressMax != null) {
            stmt.bindDouble(3, taperProgressMax);
        }
 
        Double taperProgressWarn = entity.getTaperProgressWarn();
        if (taperProgressWarn != null) {
            stmt.bindDouble(4, taperProgressWarn);
        }
 
        Double coneResistanceMax = entity.getConeResistanceMax();
        if (coneResistanceMax != null) {
            stmt.bindDouble(5, coneResistanceMax);
        }
 
        Double coneResistanceWarn = entity.getConeResistanceWarn();
        if (coneResistanceWarn != null) {
            stmt.bindDouble(6, coneResistanceWarn);
        }
 
        Double sidewallFrictionMax = entity.getSidewallFrictionMax();
        if (sidewallFrictionMax != null) {
            stmt.bindDouble(7, sidewallFrictionMax);
        }
 
        Double sidewallFrictionWarn = entity.getSidewallFrictionWarn();
        if (sidewallFrictionWarn != null) {
            stmt.bindDouble(8, sidewallFrictionWarn);
        }
 
        Double poreWaterPressureMax = entity.getPoreWaterPressureMax();
        if (poreWaterPressureMax != null) {
            stmt.bindDouble(9, poreWaterPressureMax);
        }
 
        Double poreWaterPressureWarn = entity.getPoreWaterPressureWarn();
        if (poreWaterPressureWarn != null) {
            stmt.bindDouble(10, poreWaterPressureWarn);
        }
 
        Double probeTiltMax = entity.getProbeTiltMax();
        if (probeTiltMax != null) {
            stmt.bindDouble(11, probeTiltMax);
        }
 
        Double probeTiltWarn = entity.getProbeTiltWarn();
        if (probeTiltWarn != null) {
            stmt.bindDouble(12, probeTiltWarn);
        }
 
        Double resistivityMax = entity.getResistivityMax();
        if (resistivityMax != null) {
            stmt.bindDouble(13, resistivityMax);
        }
 
        Double resistivityWarn = entity.getResistivityWarn();
        if (resistivityWarn != null) {
            stmt.bindDouble(14, resistivityWarn);
        }
 
        Double temperatureMax = entity.getTemperatureMax();
        if (temperatureMax != null) {
            stmt.bindDouble(15, temperatureMax);
        }
 
        Double temperatureWarn = entity.getTemperatureWarn();
        if (temperatureWarn != null) {
            stmt.bindDouble(16, temperatureWarn);
        }
 
        // The wave-velocity pair occupies ordinals 16 and 17, so their values go to indices 17 and
        // 18 and are read from offset plus 16 and offset plus 17.
        Double waveVelocityMax = entity.getWaveVelocityMax();
        if (waveVelocityMax != null) {
            stmt.bindDouble(17, waveVelocityMax);
        }
 
        Double waveVelocityWarn = entity.getWaveVelocityWarn();
        if (waveVelocityWarn != null) {
            stmt.bindDouble(18, waveVelocityWarn);
        }
 
        Double waveVelocityTorsionAngleMax = entity.getWaveVelocityTorsionAngleMax();
        if (waveVelocityTorsionAngleMax != null) {
            stmt.bindDouble(19, waveVelocityTorsionAngleMax);
        }
 
        Double waveVelocityTorsionAngleWarn = entity.getWaveVelocityTorsionAngleWarn();
        if (waveVelocityTorsionAngleWarn != null) {
            stmt.bindDouble(20, waveVelocityTorsionAngleWarn);
        }
 
        Double shearStrengthMax = entity.getShearStrengthMax();
        if (shearStrengthMax != null) {
            stmt.bindDouble(21, shearStrengthMax);
        }
 
        // For the last column, ordinal 21 maps to parameter 22, which equals the number of
        // properties declared in Properties.
        Double shearStrengthWarn = entity.getShearStrengthWarn();
        if (shearStrengthWarn != null) {
            stmt.bindDouble(22, shearStrengthWarn);
        }
    }

    /**
     * Uses the same mapping as the DatabaseStatement overload, for when greenDAO hands over the
     * platform SQLiteStatement directly; a column added to one overload has to be added to the
     * other with the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DisplaySetting entity) {
        // Reset here for the same reason as in the other overload: null fields must not inherit
        // values bound during an earlier use of this statement.
        stmt.clearBindings();
 
        Long tableAutoId = entity.getTableAutoId();
        if (tableAutoId != null) {
            stmt.bindLong(1, tableAutoId);
        }
 
        Integer acquisitionFrequency = entity.getAcquisitionFrequency();
        if (acquisitionFrequency != null) {
            stmt.bindLong(2, acquisitionFrequency);
        }
 
        Double taperProgressMax = entity.getTaperProgressMax();
        if (taperProgressMax != null) {
            stmt.bindDouble(3, taperProgressMax);
        }
 
        Double taperProgressWarn = entity.getTaperProgressWarn();
        if (taperProgressWarn != null) {
            stmt.bindDouble(4, taperProgressWarn);
        }
 
        Double coneResistanceMax = entity.getConeResistanceMax();
        if (coneResistanceMax != null) {
            stmt.bindDouble(5, coneResistanceMax);
        }
 
        Double coneResistanceWarn = entity.getConeResistanceWarn();
        if (coneResistanceWarn != null) {
            stmt.bindDouble(6, coneResistanceWarn);
        }
 
        Double sidewallFrictionMax = entity.getSidewallFrictionMax();
        if (sidewallFrictionMax != null) {
            stmt.bindDouble(7, sidewallFrictionMax);
        }
 
        Double sidewallFrictionWarn = entity.getSidewallFrictionWarn();
        if (sidewallFrictionWarn != null) {
            stmt.bindDouble(8, sidewallFrictionWarn);
        }
 
        Double poreWaterPressureMax = entity.getPoreWaterPressureMax();
        if (poreWaterPressureMax != null) {
            stmt.bindDouble(9, poreWaterPressureMax);
        }
 
        Double poreWaterPressureWarn = entity.getPoreWaterPressureWarn();
        if (poreWaterPressureWarn != null) {
            stmt.bindDouble(10, poreWaterPressureWarn);
        }
 
        Double probeTiltMax = entity.getProbeTiltMax();
        if (probeTiltMax != null) {
            stmt.bindDouble(11, probeTiltMax);
        }
 
        Double probeTiltWarn = entity.getProbeTiltWarn();
        if (probeTiltWarn != null) {
            stmt.bindDouble(12, probeTiltWarn);
        }
 
        Double resistivityMax = entity.getResistivityMax();
        if (resistivityMax != null) {
            stmt.bindDouble(13, resistivityMax);
        }
 
        Double resistivityWarn = entity.getResistivityWarn();
        if (resistivityWarn != null) {
            stmt.bindDouble(14, resistivityWarn);
        }
 
        Double temperatureMax = entity.getTemperatureMax();
        if (temperatureMax != null) {
            stmt.bindDouble(15, temperatureMax);
        }
 
        Double temperatureWarn = entity.getTemperatureWarn();
        if (temperatureWarn != null) {
            stmt.bindDouble(16, temperatureWarn);
        }
 
        Double waveVelocityMax = entity.getWaveVelocityMax();
        if (waveVelocityMax != null) {
            stmt.bindDouble(17, waveVelocityMax);
        }
 
        Double waveVelocityWarn = entity.getWaveVelocityWarn();
        if (waveVelocityWarn != null) {
            stmt.bindDouble(18, waveVelocityWarn);
        }
 
        Double waveVelocityTorsionAngleMax = entity.getWaveVelocityTorsionAngleMax();
        if (waveVelocityTorsionAngleMax != null) {
            stmt.bindDouble(19, waveVelocityTorsionAngleMax);
        }
 
        Double waveVelocityTorsionAngleWarn = entity.getWaveVelocityTorsionAngleWarn();
        if (waveVelocityTorsionAngleWarn != null) {
            stmt.bindDouble(20, waveVelocityTorsionAngleWarn);
        }
 
        Double shearStrengthMax = entity.getShearStrengthMax();
        if (shearStrengthMax != null) {
            stmt.bindDouble(21, shearStrengthMax);
        }
 
        Double shearStrengthWarn = entity.getShearStrengthWarn();
        if (shearStrengthWarn != null) {
            stmt.bindDouble(22, shearStrengthWarn);
        }
    }

    /**
     * Reads only the primary key. The offset lets the same code work when this table's columns
     * start partway through a wider row, for instance in a joined query.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so an absent key comes back as null instead of whatever getLong
        // would give for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DisplaySetting readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, so the argument order must
        // match the constructor's parameters and the ordinals. With offset 0, shearStrengthWarn
        // comes from column 21; with offset 5, it comes from column 26. Every column is tested
        // with isNull so SQL NULL stays null in the entity.
        DisplaySetting entity = new DisplaySetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableAutoId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // acquisitionFrequency
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // taperProgressMax
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // taperProgressWarn
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // coneResistanceMax
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // coneResistanceWarn
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // sidewallFrictionMax
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // sidewallFrictionWarn
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // poreWaterPressureMax
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // poreWaterPressureWarn
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // probeTiltMax
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // probeTiltWarn
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // resistivityMax
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // resistivityWarn
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // temperatureMax
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // temperatureWarn
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // waveVelocityMax
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // waveVelocityWarn
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // waveVelocityTorsionAngleMax
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // waveVelocityTorsionAngleWarn
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // shearStrengthMax
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21) // shearStrengthWarn
        );
        // The returned object is new on every call; the overload below reuses an existing one.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DisplaySetting entity, int offset) {
        // Refills an existing entity in place, setting every field including the key, so a column
        // that is NULL in the row overwrites any value the object held before.
        entity.setTableAutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAcquisitionFrequency(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTaperProgressMax(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setTaperProgressWarn(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setConeResistanceMax(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setConeResistanceWarn(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setSidewallFrictionMax(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setSidewallFrictionWarn(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setPoreWaterPressureMax(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setPoreWaterPressureWarn(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setProbeTiltMax(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setProbeTiltWarn(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setResistivityMax(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setResistivityWarn(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setTemperatureMax(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setTemperatureWarn(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setWaveVelocityMax(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setWaveVelocityWarn(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setWaveVelocityTorsionAngleMax(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setWaveVelocityTorsionAngleWarn(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setShearStrengthMax(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setShearStrengthWarn(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DisplaySetting entity, long rowId) {
        // Called with the row id SQLite reports for the insert. Because the key column is an
        // INTEGER PRIMARY KEY, row id and key are the same value: an insert returning 7 sets
        // tableAutoId to 7 and returns 7.
        entity.setTableAutoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DisplaySetting entity) {
        // A null entity yields a null key instead of throwing. An entity whose key was never set
        // also yields null.
        if(entity != null) {
            return entity.getTableAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DisplaySetting entity) {
        // Tells whether the entity already carries a key, which greenDAO's save uses to choose
        // between update and insert. Unlike getKey, this reads the entity without checking it for
        // null first.
        return entity.getTableAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO; the entity setters used by the in-place
        // readEntity are what let these objects change after creation.
        return true;
    }
    
}
