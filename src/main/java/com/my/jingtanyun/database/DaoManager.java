/*
 * Opens and caches the app's greenDAO database and session as a process-wide singleton, and seeds
 * default rows when the database is first created or is upgraded from an older schema. Callers
 * must pass a Context to init before the first getDaoMaster or getDaoSession call, because the
 * open helper is built from that context. Opening the writable database fires the helper's
 * onCreate or onUpgrade, and these set static flags. getDaoMaster reads those flags right
 * afterwards to decide whether to insert the default select options, display setting and
 * other-param rows through DaoUtilsStore.
 */
package com.my.jingtanyun.database;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.my.jingtanyun.gen.DaoMaster;
import com.my.jingtanyun.gen.DaoSession;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.SelectOptions;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DaoManager {

    private static final String TAG = DaoManager.class.getSimpleName();

    private static final String DB_NAME = "RECORD_DB";

    private static volatile DaoManager manager;

    private Context mContext;

    /**
     * Set by the helper callbacks during getWritableDatabase and read by getDaoMaster right after
     * that call returns.
     */
    private static Boolean init = false, update = false;

    /**
     * Schema version the database had before an upgrade; it stays 0 when no upgrade ran in this
     * process.
     */
    private static int oldVersion = 0;

    private MyOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        if (manager == null) {
            manager = new DaoManager();
        }
        return manager;
    }

    private DaoManager() {
        setDebug();
    }

    /**
     * Must run before the first database access, since getDaoMaster builds the helper from this
     * context.
     */
    public void init(Context context) {
        this.mContext = context;
    }


    public DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {

            // Anonymous subclass so the create and upgrade callbacks can report back through the
            // static flags after MyOpenHelper's own handling has run.
            MyOpenHelper helper = new MyOpenHelper(mContext, DB_NAME, null) {
                @Override
                public void onCreate(Database db) {
                    super.onCreate(db);
                    init = true;
                }

                // Runs MyOpenHelper's migration, then records the upgrade and the version it
                // came from for the reseed below.
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    super.onUpgrade(db, oldVersion, newVersion);
                    update = true;
                    // Qualified because the parameter of the same name shadows the static field.
                    DaoManager.oldVersion = oldVersion;
                }

            };
            mHelper = helper;

            // getWritableDatabase is what triggers onCreate or onUpgrade, so the flags can only be
            // read after this line. mDaoMaster is also assigned before seeding because
            // DaoUtilsStore's constructor calls getDaoSession, which would otherwise re-enter
            // getDaoMaster and build a second helper.
            mDaoMaster = new DaoMaster(helper.getWritableDatabase());
            // Seed the default options and settings on first creation
            if(init) {

                Gson gson = new Gson();
                // The first list holds two chart-source entries of type 0; the second holds eleven
                // record items with ids 1 to 11, of types 1 and 2.
                List<SelectOptions> chartSourceList = gson.fromJson("[{\"id\":1,\"text\":\"静力探触\",\"value\":1,\"type\":0},{\"id\":2,\"text\":\"十字板剪切仪\",\"value\":2,\"type\":0}]", new TypeToken<List<SelectOptions>>() {}.getType());
                List<SelectOptions> recordItemList = gson.fromJson("[{\"id\":1,\"text\":\"剪切角度\",\"value\":\"VANE\",\"type\":2},{\"id\":2,\"text\":\"剪切强度\",\"value\":\"H\",\"type\":2},{\"id\":3,\"text\":\"板头倾斜\",\"value\":\"D\",\"type\":2},{\"id\":4,\"text\":\"锥进深度\",\"value\":\"DEPTH\",\"type\":1},{\"id\":5,\"text\":\"锥尖阻力\",\"value\":\"CTIP\",\"type\":1},{\"id\":6,\"text\":\"侧壁摩擦力\",\"value\":\"FRIC\",\"type\":1},{\"id\":7,\"text\":\"孔隙水压力\",\"value\":\"PORE\",\"type\":1},{\"id\":8,\"text\":\"探头倾斜\",\"value\":\"TILX|TILY\",\"type\":1},{\"id\":9,\"text\":\"电阻率\",\"value\":\"COND\",\"type\":1},{\"id\":10,\"text\":\"温度\",\"value\":\"TEMP\",\"type\":1},{\"id\":11,\"text\":\"波速\",\"value\":\"WAVE\",\"type\":1}]", new TypeToken<List<SelectOptions>>() {}.getType());
                DisplaySetting displaySetting = new DisplaySetting();
                OtherParam otherParam = new OtherParam();

                DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().insertMultiple(chartSourceList);
                DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().insertMultiple(recordItemList);
                // The new DisplaySetting and OtherParam objects are inserted with their default
                // field values, giving one row of each.
                DaoUtilsStore.getInstance().getDisplaySettingDaoUtils().insert(displaySetting);
                DaoUtilsStore.getInstance().getOtherParamDaoUtils().insert(otherParam);
            }
            // Upgrades from a version below 11 replace every select option with the same two lists
            // as first creation. For example, moving from version 10 reseeds, while moving from
            // version 11 keeps the existing rows. Display setting and other-param rows are not
            // touched here.
            if(update && oldVersion < 11) {
                DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().deleteAll();
                Gson gson = new Gson();
                List<SelectOptions> chartSourceList = gson.fromJson("[{\"id\":1,\"text\":\"静力探触\",\"value\":1,\"type\":0},{\"id\":2,\"text\":\"十字板剪切仪\",\"value\":2,\"type\":0}]", new TypeToken<List<SelectOptions>>() {}.getType());
                List<SelectOptions> recordItemList = gson.fromJson("[{\"id\":1,\"text\":\"剪切角度\",\"value\":\"VANE\",\"type\":2},{\"id\":2,\"text\":\"剪切强度\",\"value\":\"H\",\"type\":2},{\"id\":3,\"text\":\"板头倾斜\",\"value\":\"D\",\"type\":2},{\"id\":4,\"text\":\"锥进深度\",\"value\":\"DEPTH\",\"type\":1},{\"id\":5,\"text\":\"锥尖阻力\",\"value\":\"CTIP\",\"type\":1},{\"id\":6,\"text\":\"侧壁摩擦力\",\"value\":\"FRIC\",\"type\":1},{\"id\":7,\"text\":\"孔隙水压力\",\"value\":\"PORE\",\"type\":1},{\"id\":8,\"text\":\"探头倾斜\",\"value\":\"TILX|TILY\",\"type\":1},{\"id\":9,\"text\":\"电阻率\",\"value\":\"COND\",\"type\":1},{\"id\":10,\"text\":\"温度\",\"value\":\"TEMP\",\"type\":1},{\"id\":11,\"text\":\"波速\",\"value\":\"WAVE\",\"type\":1}]", new TypeToken<List<SelectOptions>>() {}.getType());
                DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().insertMultiple(chartSourceList);
                DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().insertMultiple(recordItemList);
            }

        }
        return mDaoMaster;
    }

    /**
     * Lazily creates one session from the master and reuses it until closeDaoSession drops it.
     */
    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            if (mDaoMaster == null) {
                mDaoMaster = getDaoMaster();
            }
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }


    /**
     * Closes the helper first, then clears the cached session; mDaoMaster is kept, so a later
     * getDaoSession builds a new session from it.
     */
    public void closeConnection() {
        closeHelper();
        closeDaoSession();
    }

    public void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    public void closeDaoSession() {
        if (mDaoSession != null) {
            // clear empties the session's cache of loaded entities before the reference is
            // dropped.
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    public void setDebug() {
    }

}
