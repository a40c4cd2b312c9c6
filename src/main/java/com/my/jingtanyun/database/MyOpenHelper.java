/*
 * Handles schema upgrades for the app's greenDAO database by handing the entity tables to
 * MigrationHelper in place of the generated helper's default upgrade. MigrationHelper drops and
 * recreates the tables through the listener below, and the listener forwards those calls to
 * DaoMaster's generated create and drop methods.
 */
package com.my.jingtanyun.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.my.jingtanyun.gen.AccountDao;
import com.my.jingtanyun.gen.DaoMaster;
import com.my.jingtanyun.gen.DeviceDemarcateParamDao;
import com.my.jingtanyun.gen.DisplaySettingDao;
import com.my.jingtanyun.gen.HoleSiteDao;
import com.my.jingtanyun.gen.HoleSiteRecordDao;
import com.my.jingtanyun.gen.OtherParamDao;
import com.my.jingtanyun.gen.ProjectDao;
import com.my.jingtanyun.gen.RecordFileDao;
import com.my.jingtanyun.gen.SelectOptionsDao;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, ProjectDao.class, AccountDao.class, OtherParamDao.class, DeviceDemarcateParamDao.class,
                DisplaySettingDao.class, HoleSiteDao.class, HoleSiteRecordDao.class, RecordFileDao.class,
                SelectOptionsDao.class);
    }

}
