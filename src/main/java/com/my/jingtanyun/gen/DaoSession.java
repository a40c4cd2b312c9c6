/*
 * One unit of work over the nine entity DAOs. The constructor clones each registered DaoConfig,
 * gives the clone an identity scope of the chosen type, builds the DAO on it and registers it
 * under its entity class. The generic session methods then find the right DAO by entity class. The
 * getters return these fixed DAO instances, and clear() empties every cache without touching the
 * database. Each DAO class must be registered in DaoMaster before a session is built, since every
 * lookup here is dereferenced at once.
 */
package com.my.jingtanyun.gen;

import com.my.jingtanyun.model.Account;
import com.my.jingtanyun.model.DeviceDemarcateParam;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.model.SelectOptions;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity. Each DAO works on its own copy of the master's DaoConfig, so the
 * identity scope (entity cache) belongs to this session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master's configs; their identity scopes are the caches that
     * clear() empties.
     */
    private final DaoConfig projectDaoConfig;
    private final DaoConfig accountDaoConfig;
    private final DaoConfig otherParamDaoConfig;
    private final DaoConfig deviceDemarcateParamDaoConfig;
    private final DaoConfig displaySettingDaoConfig;
    private final DaoConfig holeSiteDaoConfig;
    private final DaoConfig holeSiteRecordDaoConfig;
    private final DaoConfig recordFileDaoConfig;
    private final DaoConfig selectOptionsDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters.
     */
    private final ProjectDao projectDao;
    private final AccountDao accountDao;
    private final OtherParamDao otherParamDao;
    private final DeviceDemarcateParamDao deviceDemarcateParamDao;
    private final DisplaySettingDao displaySettingDao;
    private final HoleSiteDao holeSiteDao;
    private final HoleSiteRecordDao holeSiteRecordDao;
    private final RecordFileDao recordFileDao;
    private final SelectOptionsDao selectOptionsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db and the entity-to-DAO map that registerDao fills.
        super(db);

        // Cloning keeps the cache per session. Two sessions from one master get separate identity
        // scopes, so loading the same row in both gives two distinct objects.
        projectDaoConfig = daoConfigMap.get(ProjectDao.class).clone();
        // With IdentityScopeType.None no cache is kept and each load builds a new entity.
        projectDaoConfig.initIdentityScope(type);

        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        otherParamDaoConfig = daoConfigMap.get(OtherParamDao.class).clone();
        otherParamDaoConfig.initIdentityScope(type);

        deviceDemarcateParamDaoConfig = daoConfigMap.get(DeviceDemarcateParamDao.class).clone();
        deviceDemarcateParamDaoConfig.initIdentityScope(type);

        displaySettingDaoConfig = daoConfigMap.get(DisplaySettingDao.class).clone();
        displaySettingDaoConfig.initIdentityScope(type);

        holeSiteDaoConfig = daoConfigMap.get(HoleSiteDao.class).clone();
        holeSiteDaoConfig.initIdentityScope(type);

        holeSiteRecordDaoConfig = daoConfigMap.get(HoleSiteRecordDao.class).clone();
        holeSiteRecordDaoConfig.initIdentityScope(type);

        recordFileDaoConfig = daoConfigMap.get(RecordFileDao.class).clone();
        recordFileDaoConfig.initIdentityScope(type);

        selectOptionsDaoConfig = daoConfigMap.get(SelectOptionsDao.class).clone();
        selectOptionsDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, since each DAO takes
        // its config at construction.
        projectDao = new ProjectDao(projectDaoConfig, this);
        accountDao = new AccountDao(accountDaoConfig, this);
        otherParamDao = new OtherParamDao(otherParamDaoConfig, this);
        deviceDemarcateParamDao = new DeviceDemarcateParamDao(deviceDemarcateParamDaoConfig, this);
        displaySettingDao = new DisplaySettingDao(displaySettingDaoConfig, this);
        holeSiteDao = new HoleSiteDao(holeSiteDaoConfig, this);
        holeSiteRecordDao = new HoleSiteRecordDao(holeSiteRecordDaoConfig, this);
        recordFileDao = new RecordFileDao(recordFileDaoConfig, this);
        selectOptionsDao = new SelectOptionsDao(selectOptionsDaoConfig, this);

        // Maps each entity class to its DAO, so an entity passed to the session's generic methods
        // reaches the matching DAO. An entity class not listed here has no DAO in this session.
        registerDao(Project.class, projectDao);
        registerDao(Account.class, accountDao);
        registerDao(OtherParam.class, otherParamDao);
        registerDao(DeviceDemarcateParam.class, deviceDemarcateParamDao);
        registerDao(DisplaySetting.class, displaySettingDao);
        registerDao(HoleSite.class, holeSiteDao);
        registerDao(HoleSiteRecord.class, holeSiteRecordDao);
        registerDao(RecordFile.class, recordFileDao);
        registerDao(SelectOptions.class, selectOptionsDao);
    }

    /** Empties every DAO's entity cache. */
    public void clear() {
        // Clears only the cached objects and leaves database rows as they are; after this, a load
        // of an already cached key builds a fresh entity.
        projectDaoConfig.clearIdentityScope();
        accountDaoConfig.clearIdentityScope();
        otherParamDaoConfig.clearIdentityScope();
        deviceDemarcateParamDaoConfig.clearIdentityScope();
        displaySettingDaoConfig.clearIdentityScope();
        holeSiteDaoConfig.clearIdentityScope();
        holeSiteRecordDaoConfig.clearIdentityScope();
        recordFileDaoConfig.clearIdentityScope();
        selectOptionsDaoConfig.clearIdentityScope();
    }

    public ProjectDao getProjectDao() {
        return projectDao;
    }

    /**
     * Returns the same AccountDao instance on every call, bound to this session's cache.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public OtherParamDao getOtherParamDao() {
        return otherParamDao;
    }

    public DeviceDemarcateParamDao getDeviceDemarcateParamDao() {
        return deviceDemarcateParamDao;
    }

    public DisplaySettingDao getDisplaySettingDao() {
        return displaySettingDao;
    }

    public HoleSiteDao getHoleSiteDao() {
        return holeSiteDao;
    }

    public HoleSiteRecordDao getHoleSiteRecordDao() {
        return holeSiteRecordDao;
    }

    public RecordFileDao getRecordFileDao() {
        return recordFileDao;
    }

    public SelectOptionsDao getSelectOptionsDao() {
        return selectOptionsDao;
    }

}
