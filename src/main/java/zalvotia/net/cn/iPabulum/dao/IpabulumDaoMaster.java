/*
 * Sets up greenDAO for ipabulum.db. createAllTables and dropAllTables run each DAO's DDL for the
 * six user tables, and the constructor registers the same six DAO classes so their configs exist.
 * newSession gives an IpabulumDaoSession built from those configs. OpenHelper creates the tables
 * when SQLite reports a new database, and DevOpenHelper rebuilds them on a version change.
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
 * Master of DAO (schema version 1) for ipabulum.db, the user's own data: knows all its DAOs.
 */
public class IpabulumDaoMaster extends AbstractDaoMaster {
    /**
     * Stored as the database's user_version; raising it sends existing installs through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FavoriteFoodsDao.createTable(db, ifNotExists);
        RecentDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
        PlateDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        // FOODS is created here too, from the same FoodsDao definition used for foods.db, so this
        // database has its own FOODS table.
        FoodsDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FavoriteFoodsDao.dropTable(db, ifExists);
        RecentDao.dropTable(db, ifExists);
        HistoryDao.dropTable(db, ifExists);
        PlateDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        FoodsDao.dropTable(db, ifExists);
    }

    public IpabulumDaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(FavoriteFoodsDao.class);
        registerDaoClass(RecentDao.class);
        registerDaoClass(HistoryDao.class);
        registerDaoClass(PlateDao.class);
        registerDaoClass(UserDao.class);
        // Keep this list in step with createAllTables: a class the session uses but that is not
        // registered has no config.
        registerDaoClass(FoodsDao.class);
    }

    @Override
    public IpabulumDaoSession newSession() {
        // Session scope caches loaded entities by key for the life of the session.
        return new IpabulumDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public IpabulumDaoSession newSession(IdentityScopeType type) {
        return new IpabulumDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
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
            // Everything the user stored in the six tables is lost on such an upgrade; onCreate
            // then recreates them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
