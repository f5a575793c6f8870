/*
 * Maps FavoriteFoods entities to rows of FAVORITE_FOODS in ipabulum.db for greenDAO. createTable
 * and dropTable run the DDL, the bindValues pair write an entity's three fields into an insert or
 * update statement, and readKey and readEntity turn cursor columns back into fields. Column order
 * is fixed at id, foodsId, dbType: it matches the Property ordinals, the bind indexes (one higher)
 * and the cursor offsets. A row inserted with a null id gets its rowid written back by
 * updateKeyAfterInsert.
 */
package zalvotia.net.cn.iPabulum.dao;

import zalvotia.net.cn.iPabulum.entity.FavoriteFoods;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE_FOODS".
 */
public class FavoriteFoodsDao extends AbstractDao<FavoriteFoods, Long> {

    public static final String TABLENAME = "FAVORITE_FOODS";

    /**
     * Properties of entity FavoriteFoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FoodsId = new Property(1, Integer.class, "foodsId", false, "FOODS_ID");
        public final static Property DbType = new Property(2, Integer.class, "dbType", false, "DB_TYPE");
    }

    public FavoriteFoodsDao(DaoConfig config, IpabulumDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so it aliases the SQLite rowid, and a NULL id on insert gets
        // the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_FOODS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOODS_ID\" INTEGER," + // 1: foodsId
                "\"DB_TYPE\" INTEGER);"); // 2: dbType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_FOODS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteFoods entity) {
        // Statements are reused across entities, so clearing first makes a null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer foodsId = entity.getFoodsId();
        if (foodsId != null) {
            stmt.bindLong(2, foodsId);
        }

        Integer dbType = entity.getDbType();
        if (dbType != null) {
            stmt.bindLong(3, dbType);
        }
    }

    /**
     * Same binding for a raw Android statement; keep both overloads in step when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteFoods entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer foodsId = entity.getFoodsId();
        if (foodsId != null) {
            stmt.bindLong(2, foodsId);
        }

        Integer dbType = entity.getDbType();
        if (dbType != null) {
            stmt.bindLong(3, dbType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so joined queries can read it
        // past other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FavoriteFoods readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as a Java null; getInt alone would give 0.
        FavoriteFoods entity = new FavoriteFoods(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // foodsId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // dbType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteFoods entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodsId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDbType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(FavoriteFoods entity, long rowId) {
        // Example: an insert with a null id that SQLite stores at rowid 12 leaves the entity with
        // id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoriteFoods entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoriteFoods entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
