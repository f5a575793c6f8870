/*
 * Maps FdGroup entities to FD_GROUP rows in foods.db for greenDAO, pairing a group code with its
 * description. The code is a TEXT primary key and serves as the entity key throughout. bindValues
 * writes it as parameter 1, readKey and readEntity read it from the cursor offset, and
 * updateKeyAfterInsert returns it unchanged instead of a rowid. The DAO belongs to
 * FoodsDaoSession.
 */
package zalvotia.net.cn.iPabulum.dao;

import zalvotia.net.cn.iPabulum.entity.FdGroup;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FD_GROUP". The key is the group code as zero-padded text ("0100").
 */
public class FdGroupDao extends AbstractDao<FdGroup, String> {

    public static final String TABLENAME = "FD_GROUP";

    /**
     * Properties of entity FdGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property FdGrpCd = new Property(0, String.class, "fdGrpCd", true, "FD_GRP_CD");
        public final static Property FdGrpDesc = new Property(1, String.class, "fdGrpDesc", false, "FD_GRP_DESC");
    }

    public FdGroupDao(DaoConfig config, FoodsDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FD_GRP_CD is NOT NULL, so inserting an entity whose code is null leaves parameter 1
        // unbound and the insert fails on that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"FD_GROUP\" (" +
                "\"FD_GRP_CD\" TEXT PRIMARY KEY NOT NULL ," + // 0: fdGrpCd
                "\"FD_GRP_DESC\" TEXT);"); // 1: fdGrpDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FD_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FdGroup entity) {
        // Clearing first keeps a null description from inheriting the value bound for the previous
        // entity on this reused statement.
        stmt.clearBindings();

        String fdGrpCd = entity.getFdGrpCd();
        if (fdGrpCd != null) {
            stmt.bindString(1, fdGrpCd);
        }

        String fdGrpDesc = entity.getFdGrpDesc();
        if (fdGrpDesc != null) {
            stmt.bindString(2, fdGrpDesc);
        }
    }

    /**
     * Same two bindings for a raw Android statement; change both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FdGroup entity) {
        stmt.clearBindings();

        String fdGrpCd = entity.getFdGrpCd();
        if (fdGrpCd != null) {
            stmt.bindString(1, fdGrpCd);
        }

        String fdGrpDesc = entity.getFdGrpDesc();
        if (fdGrpDesc != null) {
            stmt.bindString(2, fdGrpDesc);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FdGroup readEntity(Cursor cursor, int offset) {
        // Codes are read as strings, so zero padding such as "0100" survives; a NULL column
        // becomes null.
        FdGroup entity = new FdGroup(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fdGrpCd
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // fdGrpDesc
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FdGroup entity, int offset) {
        entity.setFdGrpCd(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFdGrpDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * The key is the code itself, not the rowid.
     */
    @Override
    protected final String updateKeyAfterInsert(FdGroup entity, long rowId) {
        // Example: after group "0100" is inserted, greenDAO caches the entity under "0100",
        // whatever rowid SQLite chose.
        return entity.getFdGrpCd();
    }

    @Override
    public String getKey(FdGroup entity) {
        if (entity != null) {
            return entity.getFdGrpCd();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FdGroup entity) {
        // A null code means no key, so greenDAO treats the entity as unsaved; the entity itself
        // must not be null.
        return entity.getFdGrpCd() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Updates match rows by FD_GRP_CD, so changing an entity's code makes update target a
        // different row.
        return true;
    }

}
