package com.my.jingtanyun.database;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Thin wrapper over one entity's DAO. insert writes the new key back into the entity, and the
 * queries return lists the caller may change.
 */
public class CommonDaoUtils<T> {

    private final AbstractDao<T, ?> entityDao;

    public CommonDaoUtils(Class<T> entityClass, AbstractDao<T, ?> entityDao) {
        this.entityDao = entityDao;
    }

    public void insert(T entity) {
        entityDao.insert(entity);
    }

    public void insertMultiple(List<T> entityList) {
        entityDao.insertInTx(entityList);
    }

    public void update(T entity) {
        entityDao.update(entity);
    }

    public void delete(T entity) {
        entityDao.delete(entity);
    }

    public void deleteAll() {
        entityDao.deleteAll();
    }

    public List<T> queryAll() {
        return entityDao.loadAll();
    }

    /**
     * @param sql the part after SELECT ... FROM table, e.g. "where sn = ?"
     */
    public List<T> queryByNativeSql(String sql, String[] conditions) {
        return entityDao.queryRaw(sql, conditions);
    }
}
