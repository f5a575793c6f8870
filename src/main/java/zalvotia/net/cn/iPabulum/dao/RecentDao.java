/*
 * Maps Recent entities to the RECENT table for greenDAO. createTable and dropTable manage the
 * schema, bindValues writes an entity's four fields into a statement, and readKey and readEntity
 * rebuild entities from a cursor row starting at a column offset. The column order is fixed by the
 * Properties ordinals 0 to 3, and the bind indexes 1 to 4 and the cursor positions offset+0 to
 * offset+3 follow the same order. The key is the _id column, and after an insert the new row id is
 * written back into the entity.
 */
package zalvotia.net.cn.iPabulum.dao;

import zalvotia.net.cn.iPabulum.entity.Recent;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECENT".
 */
public class RecentDao extends AbstractDao<Recent, Long> {

    public static final String TABLENAME = "RECENT";

    /**
     * Properties of entity Recent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These ordinals match the CREATE TABLE column order and the bind and cursor positions
         * below, so adding or moving a column means changing all of them together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FoodId = new Property(1, Integer.class, "foodId", false, "FOOD_ID");
        public final static Property Count = new Property(2, Integer.class, "count", false, "COUNT");
        public final static Property DbType = new Property(3, Integer.class, "dbType", false, "DB_TYPE");
    }

    public RecentDao(DaoConfig config, IpabulumDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating a table that already exists does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOOD_ID\" INTEGER," + // 1: foodId
                "\"COUNT\" INTEGER," + // 2: count
                "\"DB_TYPE\" INTEGER);"); // 3: dbType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Recent entity) {
        // Clearing removes parameters left from the previous entity, so a null field leaves its
        // parameter unbound, which SQLite treats as NULL, instead of reusing an old value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound _id is NULL, so on insert SQLite picks the row id itself, and
            // updateKeyAfterInsert then stores it in the entity.
            stmt.bindLong(1, id);
        }

        Integer foodId = entity.getFoodId();
        if (foodId != null) {
            stmt.bindLong(2, foodId);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(3, count);
        }

        Integer dbType = entity.getDbType();
        if (dbType != null) {
            stmt.bindLong(4, dbType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Recent entity) {
        // Same binding as the DatabaseStatement overload but for the plain Android statement type;
        // the two must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer foodId = entity.getFoodId();
        if (foodId != null) {
            stmt.bindLong(2, foodId);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(3, count);
        }

        Integer dbType = entity.getDbType();
        if (dbType != null) {
            stmt.bindLong(4, dbType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider cursor; a NULL _id gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Recent readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as null, since getInt and getLong would otherwise return
        // 0.
        Recent entity = new Recent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // foodId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // count
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // dbType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Recent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDbType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Recent entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Recent entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Recent entity) {
        // Unlike getKey, this reads the id without a null check on the entity itself.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
