/*
 * Gives one shared CommonDaoUtils wrapper per entity type, each bound to the matching DAO from
 * DaoManager's single session, so callers reach the database through getInstance and a typed
 * getter. The single instance is built on the first getInstance call, and its constructor asks
 * DaoManager for the session. DaoManager.init must therefore have been given a Context by then.
 * DaoManager itself calls getInstance while seeding defaults, and the session is already available
 * at that point because the master is assigned before seeding.
 */
package com.my.jingtanyun.database;

import com.my.jingtanyun.model.Account;
import com.my.jingtanyun.model.DeviceDemarcateParam;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.model.SelectOptions;

public class DaoUtilsStore {

    private static volatile DaoUtilsStore instance;

    /**
     * Lazily creates the single instance on the first call; later calls return the same wrappers.
     */
    public static DaoUtilsStore getInstance() {
        if (instance == null) {
            instance = new DaoUtilsStore();
        }
        return instance;
    }

    /**
     * Each wrapper pairs an entity class with its generated DAO; these fields are set only in the
     * constructor and never reassigned.
     */
    private CommonDaoUtils<Project> mProjectDaoUtils;

    private CommonDaoUtils<HoleSite> mHoleSiteDaoUtils;

    private CommonDaoUtils<HoleSiteRecord> mHoleSiteRecordDaoUtils;

    private CommonDaoUtils<RecordFile> mRecordFileDaoUtils;

    private CommonDaoUtils<DeviceDemarcateParam> mDeviceDemarcateParamDaoUtils;

    private CommonDaoUtils<SelectOptions> mSelectOptionsDaoUtils;

    private CommonDaoUtils<DisplaySetting> mDisplaySettingDaoUtils;

    private CommonDaoUtils<OtherParam>  mOtherParamDaoUtils;

    private CommonDaoUtils<Account>  mAccountDaoUtils;

    /**
     * Calls getDaoSession once per wrapper. The first call creates the session and every later
     * call returns that cached session, so all nine wrappers share one session.
     */
    private DaoUtilsStore() {

        DaoManager mManager = DaoManager.getInstance();

        mProjectDaoUtils = new CommonDaoUtils<>(Project.class, mManager.getDaoSession().getProjectDao());

        mHoleSiteDaoUtils = new CommonDaoUtils<>(HoleSite.class, mManager.getDaoSession().getHoleSiteDao());

        mHoleSiteRecordDaoUtils = new CommonDaoUtils<>(HoleSiteRecord.class, mManager.getDaoSession().getHoleSiteRecordDao());

        mRecordFileDaoUtils = new CommonDaoUtils<>(RecordFile.class, mManager.getDaoSession().getRecordFileDao());

        mDeviceDemarcateParamDaoUtils = new CommonDaoUtils<>(DeviceDemarcateParam.class, mManager.getDaoSession().getDeviceDemarcateParamDao());

        mSelectOptionsDaoUtils = new CommonDaoUtils<>(SelectOptions.class, mManager.getDaoSession().getSelectOptionsDao());

        mDisplaySettingDaoUtils = new CommonDaoUtils<>(DisplaySetting.class, mManager.getDaoSession().getDisplaySettingDao());

        mOtherParamDaoUtils = new CommonDaoUtils<>(OtherParam.class, mManager.getDaoSession().getOtherParamDao());

        mAccountDaoUtils = new CommonDaoUtils<>(Account.class, mManager.getDaoSession().getAccountDao());
    }

    public CommonDaoUtils<Project> getProjectDaoUtils() {
        return mProjectDaoUtils;
    }

    public CommonDaoUtils<HoleSite> getHoleSiteDaoUtils() {
        return mHoleSiteDaoUtils;
    }

    public CommonDaoUtils<HoleSiteRecord> getHoleSiteRecordDaoUtils() {
        return mHoleSiteRecordDaoUtils;
    }

    public CommonDaoUtils<RecordFile> getRecordFileDaoUtils() {
        return mRecordFileDaoUtils;
    }

    public CommonDaoUtils<DeviceDemarcateParam> getDeviceDemarcateParamDaoUtils() {
        return mDeviceDemarcateParamDaoUtils;
    }

    public CommonDaoUtils<SelectOptions> getSelectOptionsDaoUtils() {
        return mSelectOptionsDaoUtils;
    }

    public CommonDaoUtils<DisplaySetting> getDisplaySettingDaoUtils() {
        return mDisplaySettingDaoUtils;
    }

    public CommonDaoUtils<Account> getAccountDaoUtils() {
        return mAccountDaoUtils;
    }

    public CommonDaoUtils<OtherParam> getOtherParamDaoUtils() {
        return mOtherParamDaoUtils;
    }
}
