/*
 * Entry point to the greenDAO schema at version 11. It registers nine DAO classes, creates or
 * drops all their tables, and hands out DaoSessions built from the same database and registered
 * configs. OpenHelper opens the database at SCHEMA_VERSION and creates every table when the
 * database is first created. What an upgrade does is left to DatabaseOpenHelper and subclasses.
 */
package com.my.jingtanyun.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 11): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Used by both the master and OpenHelper; raising it makes an existing database go through the
     * helper's upgrade path on open.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists false makes the call throw if any of these tables already exists.
        ProjectDao.createTable(db, ifNotExists);
        AccountDao.createTable(db, ifNotExists);
        OtherParamDao.createTable(db, ifNotExists);
        DeviceDemarcateParamDao.createTable(db, ifNotExists);
        DisplaySettingDao.createTable(db, ifNotExists);
        HoleSiteDao.createTable(db, ifNotExists);
        HoleSiteRecordDao.createTable(db, ifNotExists);
        RecordFileDao.createTable(db, ifNotExists);
        SelectOptionsDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ProjectDao.dropTable(db, ifExists);
        AccountDao.dropTable(db, ifExists);
        OtherParamDao.dropTable(db, ifExists);
        DeviceDemarcateParamDao.dropTable(db, ifExists);
        DisplaySettingDao.dropTable(db, ifExists);
        HoleSiteDao.dropTable(db, ifExists);
        HoleSiteRecordDao.dropTable(db, ifExists);
        RecordFileDao.dropTable(db, ifExists);
        SelectOptionsDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database so the rest of greenDAO works against its Database
        // interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig that every new DaoSession clones; a DAO left out
        // here has no config for DaoSession to look up.
        registerDaoClass(ProjectDao.class);
        registerDaoClass(AccountDao.class);
        registerDaoClass(OtherParamDao.class);
        registerDaoClass(DeviceDemarcateParamDao.class);
        registerDaoClass(DisplaySettingDao.class);
        registerDaoClass(HoleSiteDao.class);
        registerDaoClass(HoleSiteRecordDao.class);
        registerDaoClass(RecordFileDao.class);
        registerDaoClass(SelectOptionsDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope caches entities per session, so loading the same key twice in
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; subclasses
     * decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is used because onCreate runs only for a new, empty database.
            createAllTables(db, false);
        }
    }

    /** A helper that only fixes the schema version. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
    }

}
