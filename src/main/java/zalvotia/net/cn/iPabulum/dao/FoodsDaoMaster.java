/*
 * Sets up greenDAO for foods.db. The static helpers create or drop the fourteen food tables, and
 * the constructor registers the same fourteen DAO classes so each gets a DaoConfig. newSession
 * then hands those configs to a FoodsDaoSession, which builds its DAOs from them. A database
 * opened through OpenHelper runs createAllTables only when SQLite reports it new, and
 * DevOpenHelper rebuilds the tables on a version change. Every DAO class the session looks up must
 * be registered here, or its config is missing.
 */
package zalvotia.net.cn.iPabulum.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1) for foods.db, the system food tables copied from the assets by DBManager: knows all its DAOs.
 */
public class FoodsDaoMaster extends AbstractDaoMaster {
    /**
     * Equals PRAGMA user_version of assets/foods.db, so the open helper opens the copy as it is.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, a table that already exists is kept as is; with false, its CREATE
        // TABLE fails.
        FdGroupDao.createTable(db, ifNotExists);
        FoodsDao.createTable(db, ifNotExists);
        UsdaSrFoodsDao.createTable(db, ifNotExists);
        KoreaFoodsDao.createTable(db, ifNotExists);
        SpanishFoodsDao.createTable(db, ifNotExists);
        PortugueseFoodsDao.createTable(db, ifNotExists);
        RussiaFoodsDao.createTable(db, ifNotExists);
        NederlandFoodsDao.createTable(db, ifNotExists);
        PolishFoodsDao.createTable(db, ifNotExists);
        JapanFoodsDao.createTable(db, ifNotExists);
        FrenchFoodsDao.createTable(db, ifNotExists);
        ArabFoodsDao.createTable(db, ifNotExists);
        GermanFoodsSDao.createTable(db, ifNotExists);
        ItalyFoodsDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FdGroupDao.dropTable(db, ifExists);
        FoodsDao.dropTable(db, ifExists);
        UsdaSrFoodsDao.dropTable(db, ifExists);
        KoreaFoodsDao.dropTable(db, ifExists);
        SpanishFoodsDao.dropTable(db, ifExists);
        PortugueseFoodsDao.dropTable(db, ifExists);
        RussiaFoodsDao.dropTable(db, ifExists);
        NederlandFoodsDao.dropTable(db, ifExists);
        PolishFoodsDao.dropTable(db, ifExists);
        JapanFoodsDao.dropTable(db, ifExists);
        FrenchFoodsDao.dropTable(db, ifExists);
        ArabFoodsDao.dropTable(db, ifExists);
        GermanFoodsSDao.dropTable(db, ifExists);
        ItalyFoodsDao.dropTable(db, ifExists);
    }

    public FoodsDaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface, which the DAOs and
        // sessions use.
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Each registration reads the class's TABLENAME and Properties into a DaoConfig, keyed by
        // the class in daoConfigMap.
        registerDaoClass(FdGroupDao.class);
        registerDaoClass(FoodsDao.class);
        registerDaoClass(UsdaSrFoodsDao.class);
        registerDaoClass(KoreaFoodsDao.class);
        registerDaoClass(SpanishFoodsDao.class);
        registerDaoClass(PortugueseFoodsDao.class);
        registerDaoClass(RussiaFoodsDao.class);
        registerDaoClass(NederlandFoodsDao.class);
        registerDaoClass(PolishFoodsDao.class);
        registerDaoClass(JapanFoodsDao.class);
        registerDaoClass(FrenchFoodsDao.class);
        registerDaoClass(ArabFoodsDao.class);
        registerDaoClass(GermanFoodsSDao.class);
        registerDaoClass(ItalyFoodsDao.class);
    }

    @Override
    public FoodsDaoSession newSession() {
        // Session identity scope: within one session, loading the same key from a DAO returns the
        // same cached object until the session is cleared.
        return new FoodsDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public FoodsDaoSession newSession(IdentityScopeType type) {
        return new FoodsDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            // The helper compares SCHEMA_VERSION with the file's version to choose between
            // onCreate, onUpgrade or a plain open.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping and then calling onCreate leaves the food tables empty, since
            // createAllTables creates structure only; the rows copied from the assets are gone.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
