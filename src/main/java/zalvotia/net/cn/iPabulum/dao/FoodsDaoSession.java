/*
 * Builds the DAOs of one foods.db session from the master's configs. Each of the fourteen DAOs
 * gets a cloned config with its own identity scope, recorded in daoConfigs so that clear can empty
 * every cache. Thirteen of them are plain FoodsDao objects that differ only in the config behind
 * them, so callers pick a language table by calling its getter.
 */
package zalvotia.net.cn.iPabulum.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO session of foods.db. Each language table is read through a FoodsDao built from that
 * language's DAO class config: its TABLENAME, and its Properties, which are the ones the
 * DBHelperXx classes query with (greenDAO accepts only the DAO's own Property objects).
 */
public class FoodsDaoSession extends AbstractDaoSession {

    /** Configs of this session's DAOs, whose identity scopes clear() empties. */
    private final List<DaoConfig> daoConfigs = new ArrayList<>();

    private final FdGroupDao fdGroupDao;
    private final FoodsDao foodsDao;
    /**
     * Same FoodsDao type as foodsDao, but each of these reads the table named in the config it was
     * built from, so entities from two of them share a class yet come from different tables.
     */
    private final FoodsDao usdaSrFoodsDao;
    private final FoodsDao koreaFoodsDao;
    private final FoodsDao spanishFoodsDao;
    private final FoodsDao portugueseFoodsDao;
    private final FoodsDao russiaFoodsDao;
    private final FoodsDao nederlandFoodsDao;
    private final FoodsDao polishFoodsDao;
    private final FoodsDao japanFoodsDao;
    private final FoodsDao frenchFoodsDao;
    private final FoodsDao arabFoodsDao;
    private final FoodsDao germanFoodsDao;
    private final FoodsDao italyFoodsDao;

    public FoodsDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        fdGroupDao = new FdGroupDao(daoConfig(daoConfigMap, FdGroupDao.class, type), this);
        foodsDao = new FoodsDao(daoConfig(daoConfigMap, FoodsDao.class, type), this);
        // The config comes from UsdaSrFoodsDao, so this FoodsDao reads that class's table and uses
        // its Properties in queries.
        usdaSrFoodsDao = new FoodsDao(daoConfig(daoConfigMap, UsdaSrFoodsDao.class, type), this);
        koreaFoodsDao = new FoodsDao(daoConfig(daoConfigMap, KoreaFoodsDao.class, type), this);
        spanishFoodsDao = new FoodsDao(daoConfig(daoConfigMap, SpanishFoodsDao.class, type), this);
        portugueseFoodsDao = new FoodsDao(daoConfig(daoConfigMap, PortugueseFoodsDao.class, type), this);
        russiaFoodsDao = new FoodsDao(daoConfig(daoConfigMap, RussiaFoodsDao.class, type), this);
        nederlandFoodsDao = new FoodsDao(daoConfig(daoConfigMap, NederlandFoodsDao.class, type), this);
        polishFoodsDao = new FoodsDao(daoConfig(daoConfigMap, PolishFoodsDao.class, type), this);
        japanFoodsDao = new FoodsDao(daoConfig(daoConfigMap, JapanFoodsDao.class, type), this);
        frenchFoodsDao = new FoodsDao(daoConfig(daoConfigMap, FrenchFoodsDao.class, type), this);
        arabFoodsDao = new FoodsDao(daoConfig(daoConfigMap, ArabFoodsDao.class, type), this);
        // GermanFoodsSDao is the class registered in the master; a lookup under any other class
        // would find no config.
        germanFoodsDao = new FoodsDao(daoConfig(daoConfigMap, GermanFoodsSDao.class, type), this);
        italyFoodsDao = new FoodsDao(daoConfig(daoConfigMap, ItalyFoodsDao.class, type), this);
    }

    /**
     * A copy of the master's config for daoClass with its own identity scope.
     */
    private DaoConfig daoConfig(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // get returns null for a class the master did not register, and clone then throws; cloning
        // keeps the master's config free of this session's cache.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // A per-DAO scope keeps rows with equal keys in two language tables from being cached as
        // one object.
        config.initIdentityScope(type);
        // Recording the config here is what lets clear reach this DAO's cache.
        daoConfigs.add(config);
        return config;
    }

    public void clear() {
        // Drops cached entities so later loads read the database again; the DAOs and tables are
        // untouched.
        for (DaoConfig config : daoConfigs) {
            config.clearIdentityScope();
        }
    }

    public FdGroupDao getFdGroupDao() {
        return fdGroupDao;
    }

    /** FOODS: simplified and traditional Chinese rows, told apart by LANGUAGE. */
    public FoodsDao getFoodsDao() {
        return foodsDao;
    }

    public FoodsDao getUsdaSrFoodsDao() {
        return usdaSrFoodsDao;
    }

    public FoodsDao getKoreaFoodsDao() {
        return koreaFoodsDao;
    }

    public FoodsDao getSpanishFoodsDao() {
        return spanishFoodsDao;
    }

    public FoodsDao getPortugueseFoodsDao() {
        return portugueseFoodsDao;
    }

    public FoodsDao getRussiaFoodsDao() {
        return russiaFoodsDao;
    }

    public FoodsDao getNederlandFoodsDao() {
        return nederlandFoodsDao;
    }

    public FoodsDao getPolishFoodsDao() {
        return polishFoodsDao;
    }

    public FoodsDao getJapanFoodsDao() {
        return japanFoodsDao;
    }

    public FoodsDao getFrenchFoodsDao() {
        return frenchFoodsDao;
    }

    public FoodsDao getArabFoodsDao() {
        return arabFoodsDao;
    }

    public FoodsDao getGermanFoodsDao() {
        return germanFoodsDao;
    }

    public FoodsDao getItalyFoodsDao() {
        return italyFoodsDao;
    }

}
