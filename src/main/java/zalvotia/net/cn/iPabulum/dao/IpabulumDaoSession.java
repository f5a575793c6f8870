/*
 * Builds one DAO for each of the six tables from a shared map of master configs and hands them out
 * through getters. For each DAO class the master config is cloned, given an identity scope of the
 * requested type, and passed with this session to the DAO's constructor, so all six DAOs share the
 * session's database. The map must hold an entry for every one of the six DAO classes; a missing
 * entry makes get return null and the clone call throw a NullPointerException.
 */
package zalvotia.net.cn.iPabulum.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO session of ipabulum.db: favorites, recently viewed foods, history, plate, users and the
 * custom foods.
 */
public class IpabulumDaoSession extends AbstractDaoSession {

    private final FavoriteFoodsDao favoriteFoodsDao;
    private final RecentDao recentDao;
    private final HistoryDao historyDao;
    private final PlateDao plateDao;
    private final UserDao userDao;
    private final FoodsDao foodsDao;

    public IpabulumDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        favoriteFoodsDao = new FavoriteFoodsDao(daoConfig(daoConfigMap, FavoriteFoodsDao.class, type), this);
        recentDao = new RecentDao(daoConfig(daoConfigMap, RecentDao.class, type), this);
        historyDao = new HistoryDao(daoConfig(daoConfigMap, HistoryDao.class, type), this);
        plateDao = new PlateDao(daoConfig(daoConfigMap, PlateDao.class, type), this);
        userDao = new UserDao(daoConfig(daoConfigMap, UserDao.class, type), this);
        foodsDao = new FoodsDao(daoConfig(daoConfigMap, FoodsDao.class, type), this);
    }

    /**
     * A copy of the master's config for daoClass with its own identity scope.
     */
    private static DaoConfig daoConfig(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                       Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master config in the map untouched, and initIdentityScope then gives
        // the copy its own identity scope of the given type. Entities cached by this session are
        // therefore kept apart from those of another session built from the same map.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public FavoriteFoodsDao getFavoriteFoodsDao() {
        return favoriteFoodsDao;
    }

    public RecentDao getRecentDao() {
        return recentDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public PlateDao getPlateDao() {
        return plateDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    /** The custom foods (category 0). */
    public FoodsDao getFoodsDao() {
        return foodsDao;
    }

}
