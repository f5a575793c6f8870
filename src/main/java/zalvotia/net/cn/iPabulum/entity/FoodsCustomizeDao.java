/*
 * Maps FoodsCustomize objects to rows of the SQLite table FOODS through greenDAO's AbstractDao,
 * keyed by a Long stored in column _id. Properties gives each field an ordinal, a Java type and a
 * column name. createTable lays out the columns in that same order, both bindValues overloads
 * write fields to statement parameters 1 to 31, and both readEntity methods read cursor columns
 * offset+0 to offset+30. These sequences must stay aligned: property ordinal n is parameter n+1
 * and cursor column offset+n. After an insert, the new row id is copied back into the entity,
 * which then counts as having a key.
 */
package zalvotia.net.cn.iPabulum.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 自定义食物数据库表方法类
 */
public class FoodsCustomizeDao extends AbstractDao<FoodsCustomize, Long> {

    /**
     * Table name; createTable and dropTable repeat "FOODS" literally in their SQL, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "FOODS";

    /**
     * 自定义食物表属性类
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and its column is "_id" rather than an
         * upper-cased field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Language = new Property(2, Integer.class, "language", false, "LANGUAGE");
        /**
         * The Java type decides how the value travels: Integer fields go through bindLong and
         * getInt, Float fields through bindDouble and getFloat, and String fields through
         * bindString and getString.
         */
        public final static Property Energy = new Property(3, Integer.class, "energy", false, "ENERGY");
        public final static Property Protein = new Property(4, Float.class, "protein", false, "PROTEIN");
        public final static Property Fat = new Property(5, Float.class, "fat", false, "FAT");
        public final static Property Carbohydrate = new Property(6, Float.class, "carbohydrate", false, "CARBOHYDRATE");
        public final static Property Fiber = new Property(7, Float.class, "fiber", false, "FIBER");
        public final static Property Va = new Property(8, Integer.class, "va", false, "VA");
        public final static Property Carotene = new Property(9, Float.class, "carotene", false, "CAROTENE");
        public final static Property Re = new Property(10, Float.class, "re", false, "RE");
        public final static Property Vb1 = new Property(11, Float.class, "vb1", false, "VB1");
        public final static Property Vb2 = new Property(12, Float.class, "vb2", false, "VB2");
        public final static Property Niacin = new Property(13, Float.class, "niacin", false, "NIACIN");
        public final static Property Vc = new Property(14, Float.class, "vc", false, "VC");
        public final static Property Ve = new Property(15, Float.class, "ve", false, "VE");
        public final static Property Cholesterol = new Property(16, Integer.class, "cholesterol", false, "CHOLESTEROL");
        public final static Property K = new Property(17, Float.class, "k", false, "K");
        public final static Property Na = new Property(18, Float.class, "na", false, "NA");
        public final static Property Ca = new Property(19, Float.class, "ca", false, "CA");
        public final static Property Mg = new Property(20, Float.class, "mg", false, "MG");
        public final static Property Fe = new Property(21, Float.class, "fe", false, "FE");
        public final static Property Mn = new Property(22, Float.class, "mn", false, "MN");
        public final static Property Zn = new Property(23, Float.class, "zn", false, "ZN");
        public final static Property Cu = new Property(24, Float.class, "cu", false, "CU");
        public final static Property P = new Property(25, Float.class, "p", false, "P");
        public final static Property Se = new Property(26, Float.class, "se", false, "SE");
        public final static Property Category = new Property(27, Integer.class, "category", false, "CATEGORY");
        public final static Property Img = new Property(28, String.class, "img", false, "IMG");
        public final static Property Belong = new Property(29, String.class, "belong", false, "BELONG");
        /**
         * Details has the last ordinal, 30. A new field would need ordinal 31, a new column at the
         * end of createTable, parameter 32 in both bindValues methods, and offset+31 in both
         * readEntity methods.
         */
        public final static Property Details = new Property(30, String.class, "details", false, "DETAILS");
    }

    /**
     * Builds the DAO from its config alone, with no session passed to the superclass.
     */
    public FoodsCustomizeDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with the owning session, which AbstractDao keeps for session-level
     * operations.
     */
    public FoodsCustomizeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建数据库表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement gains "IF NOT EXISTS ", so calling it on a database
        // that already has the table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY makes the column SQLite's rowid, so a row inserted with a NULL
        // id gets a fresh number, which updateKeyAfterInsert then copies into the entity. No
        // column has NOT NULL, so every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FOODS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LANGUAGE\" INTEGER," + // 2: language
                "\"ENERGY\" INTEGER," + // 3: energy
                "\"PROTEIN\" REAL," + // 4: protein
                "\"FAT\" REAL," + // 5: fat
                "\"CARBOHYDRATE\" REAL," + // 6: carbohydrate
                "\"FIBER\" REAL," + // 7: fiber
                "\"VA\" INTEGER," + // 8: va
                "\"CAROTENE\" REAL," + // 9: carotene
                "\"RE\" REAL," + // 10: re
                "\"VB1\" REAL," + // 11: vb1
                "\"VB2\" REAL," + // 12: vb2
                "\"NIACIN\" REAL," + // 13: niacin
                "\"VC\" REAL," + // 14: vc
                "\"VE\" REAL," + // 15: ve
                "\"CHOLESTEROL\" INTEGER," + // 16: cholesterol
                "\"K\" REAL," + // 17: k
                "\"NA\" REAL," + // 18: na
                "\"CA\" REAL," + // 19: ca
                "\"MG\" REAL," + // 20: mg
                "\"FE\" REAL," + // 21: fe
                "\"MN\" REAL," + // 22: mn
                "\"ZN\" REAL," + // 23: zn
                "\"CU\" REAL," + // 24: cu
                "\"P\" REAL," + // 25: p
                "\"SE\" REAL," + // 26: se
                "\"CATEGORY\" INTEGER," + // 27: category
                "\"IMG\" TEXT," + // 28: img
                "\"BELONG\" TEXT," + // 29: belong
                "\"DETAILS\" TEXT);"); // 30: details
    }

    /**
     * 删除数据库表
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no FOODS table present, execSQL fails with an SQLite error. When
        // the table does exist, every stored row is dropped with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOODS\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared insert or update statement through greenDAO's
     * DatabaseStatement wrapper. The parameter order must match the column order in createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodsCustomize entity) {
        // Statements are reused between entities, and null fields are skipped rather than bound.
        // Clearing first resets every parameter to NULL, so a null field cannot keep the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert lets SQLite assign the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer language = entity.getLanguage();
        if (language != null) {
            // The Integer is unboxed and widened to long; SQLite stores it in an INTEGER column.
            stmt.bindLong(3, language);
        }

        Integer energy = entity.getEnergy();
        if (energy != null) {
            stmt.bindLong(4, energy);
        }

        Float protein = entity.getProtein();
        if (protein != null) {
            // The Float is widened to double before binding, so 0.1f is stored as
            // 0.10000000149011612; reading it back with getFloat narrows it to 0.1f again.
            stmt.bindDouble(5, protein);
        }

        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(6, fat);
        }

        Float carbohydrate = entity.getCarbohydrate();
        if (carbohydrate != null) {
            stmt.bindDouble(7, carbohydrate);
        }

        Float fiber = entity.getFiber();
        if (fiber != null) {
            stmt.bindDouble(8, fiber);
        }

        Integer va = entity.getVa();
        if (va != null) {
            stmt.bindLong(9, va);
        }

        Float carotene = entity.getCarotene();
        if (carotene != null) {
            stmt.bindDouble(10, carotene);
        }

        Float re = entity.getRe();
        if (re != null) {
            stmt.bindDouble(11, re);
        }

        Float vb1 = entity.getVb1();
        if (vb1 != null) {
            stmt.bindDouble(12, vb1);
        }

        Float vb2 = entity.getVb2();
        if (vb2 != null) {
            stmt.bindDouble(13, vb2);
        }

        Float niacin = entity.getNiacin();
        if (niacin != null) {
            stmt.bindDouble(14, niacin);
        }

        Float vc = entity.getVc();
        if (vc != null) {
            stmt.bindDouble(15, vc);
        }

        Float ve = entity.getVe();
        if (ve != null) {
            stmt.bindDouble(16, ve);
        }

        Integer cholesterol = entity.getCholesterol();
        if (cholesterol != null) {
            stmt.bindLong(17, cholesterol);
        }

        Float k = entity.getK();
        if (k != null) {
            stmt.bindDouble(18, k);
        }

        Float na = entity.getNa();
        if (na != null) {
            stmt.bindDouble(19, na);
        }

        Float ca = entity.getCa();
        if (ca != null) {
            stmt.bindDouble(20, ca);
        }

        Float mg = entity.getMg();
        if (mg != null) {
            stmt.bindDouble(21, mg);
        }

        Float fe = entity.getFe();
        if (fe != null) {
            stmt.bindDouble(22, fe);
        }

        Float mn = entity.getMn();
        if (mn != null) {
            stmt.bindDouble(23, mn);
        }

        Float zn = entity.getZn();
        if (zn != null) {
            stmt.bindDouble(24, zn);
        }

        Float cu = entity.getCu();
        if (cu != null) {
            stmt.bindDouble(25, cu);
        }

        Float p = entity.getP();
        if (p != null) {
            stmt.bindDouble(26, p);
        }

        Float se = entity.getSe();
        if (se != null) {
            stmt.bindDouble(27, se);
        }

        Integer category = entity.getCategory();
        if (category != null) {
            // Category is bound as an integer at parameter 28, one more than its ordinal 27.
            stmt.bindLong(28, category);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(29, img);
        }

        String belong = entity.getBelong();
        if (belong != null) {
            stmt.bindString(30, belong);
        }

        String details = entity.getDetails();
        if (details != null) {
            // Parameter 31 is the last one. Statement parameters are 1-based while property
            // ordinals start at 0, hence the offset of one.
            stmt.bindString(31, details);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement directly.
     * The two methods must bind the same fields at the same indexes, or rows would differ
     * depending on which path AbstractDao takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodsCustomize entity) {
        // Same reason as the other overload: without clearing, a null field would inherit a value
        // bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer language = entity.getLanguage();
        if (language != null) {
            stmt.bindLong(3, language);
        }

        Integer energy = entity.getEnergy();
        if (energy != null) {
            stmt.bindLong(4, energy);
        }

        Float protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(5, protein);
        }

        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(6, fat);
        }

        Float carbohydrate = entity.getCarbohydrate();
        if (carbohydrate != null) {
            stmt.bindDouble(7, carbohydrate);
        }

        Float fiber = entity.getFiber();
        if (fiber != null) {
            stmt.bindDouble(8, fiber);
        }

        Integer va = entity.getVa();
        if (va != null) {
            stmt.bindLong(9, va);
        }

        Float carotene = entity.getCarotene();
        if (carotene != null) {
            stmt.bindDouble(10, carotene);
        }

        Float re = entity.getRe();
        if (re != null) {
            stmt.bindDouble(11, re);
        }

        Float vb1 = entity.getVb1();
        if (vb1 != null) {
            stmt.bindDouble(12, vb1);
        }

        Float vb2 = entity.getVb2();
        if (vb2 != null) {
            stmt.bindDouble(13, vb2);
        }

        Float niacin = entity.getNiacin();
        if (niacin != null) {
            stmt.bindDouble(14, niacin);
        }

        Float vc = entity.getVc();
        if (vc != null) {
            stmt.bindDouble(15, vc);
        }

        Float ve = entity.getVe();
        if (ve != null) {
            stmt.bindDouble(16, ve);
        }

        Integer cholesterol = entity.getCholesterol();
        if (cholesterol != null) {
            stmt.bindLong(17, cholesterol);
        }

        Float k = entity.getK();
        if (k != null) {
            stmt.bindDouble(18, k);
        }

        Float na = entity.getNa();
        if (na != null) {
            stmt.bindDouble(19, na);
        }

        Float ca = entity.getCa();
        if (ca != null) {
            stmt.bindDouble(20, ca);
        }

        Float mg = entity.getMg();
        if (mg != null) {
            stmt.bindDouble(21, mg);
        }

        Float fe = entity.getFe();
        if (fe != null) {
            stmt.bindDouble(22, fe);
        }

        Float mn = entity.getMn();
        if (mn != null) {
            stmt.bindDouble(23, mn);
        }

        Float zn = entity.getZn();
        if (zn != null) {
            stmt.bindDouble(24, zn);
        }

        Float cu = entity.getCu();
        if (cu != null) {
            stmt.bindDouble(25, cu);
        }

        Float p = entity.getP();
        if (p != null) {
            stmt.bindDouble(26, p);
        }

        Float se = entity.getSe();
        if (se != null) {
            stmt.bindDouble(27, se);
        }

        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(28, category);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(29, img);
        }

        String belong = entity.getBelong();
        if (belong != null) {
            stmt.bindString(30, belong);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(31, details);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. offset lets the row start partway into a wider cursor; a NULL
        // key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FoodsCustomize readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order, matching the order of FoodsCustomize's
        // constructor parameters. Each isNull check turns SQL NULL into a Java null instead of the
        // default number that getInt or getFloat would return. For example, an ENERGY column
        // holding NULL becomes a null Integer, not 0.
        FoodsCustomize entity = new FoodsCustomize( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25),
                cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26),
                cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27),
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28),
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30)
        );
        // Returns a fresh object that holds every column of the row at this offset.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FoodsCustomize entity, int offset) {
        // The id is overwritten too, so the entity takes the identity of the row being read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLanguage(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEnergy(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setProtein(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setFat(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setCarbohydrate(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setFiber(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setVa(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCarotene(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setRe(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setVb1(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setVb2(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setNiacin(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setVc(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setVe(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setCholesterol(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setK(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setNa(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setCa(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
        entity.setMg(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
        entity.setFe(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setMn(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setZn(cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23));
        entity.setCu(cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24));
        entity.setP(cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25));
        entity.setSe(cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26));
        entity.setCategory(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setImg(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBelong(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // The last read is offset+30; the cursor must carry all 31 columns starting at offset, in
        // createTable order.
        entity.setDetails(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    }

    @Override
    protected final Long updateKeyAfterInsert(FoodsCustomize entity, long rowId) {
        // rowId is the value SQLite assigned to "_id" on insert. Storing it lets hasKey return
        // true afterwards, so later updates and deletes can target this row.
        entity.setId(rowId);
        // The same value is returned boxed as the key for AbstractDao's insert path.
        return rowId;
    }

    @Override
    public Long getKey(FoodsCustomize entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            // The key is null for an entity that was never inserted and given no id.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodsCustomize entity) {
        // An entity counts as having a key only when its id is non-null. Unlike getKey, this reads
        // the entity without a null check, so the argument must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, declaring to AbstractDao that existing entities can be changed in place,
        // as the setter-based readEntity and updateKeyAfterInsert do.
        return true;
    }

}
