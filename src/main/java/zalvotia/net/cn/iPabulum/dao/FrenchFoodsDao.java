/*
 * Maps UsdaSrFoods objects to and from rows of the FrenchFOODS SQLite table through greenDAO's
 * AbstractDao, which calls these hooks around its insert, update and query statements. The
 * Properties ordinals, the column order in createTable, the bind indexes in bindValues and the
 * cursor offsets in readEntity all follow one layout of 31 columns. Ordinal n is cursor column
 * offset+n and statement parameter n+1. The Long key lives in the _id column and is copied back
 * into the entity after an insert, so a change to one column must be mirrored in every one of
 * these places.
 */
package zalvotia.net.cn.iPabulum.dao;

import zalvotia.net.cn.iPabulum.entity.UsdaSrFoods;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the key type and must agree with the _id property, readKey, getKey and
 * updateKeyAfterInsert, which all handle the id as Long.
 */
public class FrenchFoodsDao extends AbstractDao<UsdaSrFoods, Long> {

    /**
     * createTable and dropTable repeat this name as their own string literal rather than using the
     * constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "FrenchFOODS";

    /**
     * Properties of entity UsdaSrFoods stored in the FrenchFOODS table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and its column name _id differs from the
         * upper-case convention of the others; ordinal 0 means cursor column offset+0 and
         * statement parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Integer-typed properties such as this one map to INTEGER columns, are written with
         * bindLong and are read back with getInt.
         */
        public final static Property Language = new Property(2, Integer.class, "language", false, "LANGUAGE");
        public final static Property Energy = new Property(3, Integer.class, "energy", false, "ENERGY");
        /**
         * Float-typed properties map to REAL columns, are written with bindDouble and are read
         * back with getFloat.
         */
        public final static Property Protein = new Property(4, Float.class, "protein", false, "PROTEIN");
        public final static Property Fat = new Property(5, Float.class, "fat", false, "FAT");
        public final static Property Carbohydrate = new Property(6, Float.class, "carbohydrate", false, "CARBOHYDRATE");
        public final static Property Fiber = new Property(7, Float.class, "fiber", false, "FIBER");
        /**
         * Va is Integer while the vitamin properties around it are Float, so its column is INTEGER
         * and its bind and read calls differ from those neighbours.
         */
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
        /**
         * The three String properties from ordinal 28 to 30 map to TEXT columns and use bindString
         * and getString.
         */
        public final static Property Img = new Property(28, String.class, "img", false, "IMG");
        public final static Property Belong = new Property(29, String.class, "belong", false, "BELONG");
        public final static Property Details = new Property(30, String.class, "details", false, "DETAILS");
    } ;


    /**
     * Builds the DAO without a session; greenDAO features that need the session are then not
     * available to it.
     */
    public FrenchFoodsDao(DaoConfig config) {
        super(config);
    }

    /**
     * FoodsDaoSession is the session type this DAO is registered with when it is created through
     * that session.
     */
    public FrenchFoodsDao(DaoConfig config, FoodsDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS \"FrenchFOODS\"
        // ("; with false it is a plain CREATE TABLE, which SQLite rejects when the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid, so
        // inserting a row whose id parameter is NULL makes SQLite assign the next rowid as the id.
        db.execSQL("CREATE TABLE " + constraint + "\"FrenchFOODS\" (" +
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
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "FrenchFOODS"; with false, dropping
        // a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FrenchFOODS\"";
        db.execSQL(sql);
    }

    /**
     * Variant used when greenDAO runs over its Database abstraction; it binds the same 31 values
     * at the same indexes as the SQLiteStatement variant, so the two must be edited together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UsdaSrFoods entity) {
        // Null fields are skipped rather than bound, so clearing first is what turns them into SQL
        // NULL; without it a reused statement would keep the previous entity's value for any field
        // that is now null.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, hence NULL, which lets SQLite generate the key on
        // insert.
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
            // The Integer is unboxed and widened to long for bindLong; every int value fits, so
            // nothing is lost.
            stmt.bindLong(3, language);
        }

        Integer energy = entity.getEnergy();
        if (energy != null) {
            stmt.bindLong(4, energy);
        }

        Float protein = entity.getProtein();
        if (protein != null) {
            // The Float is widened to double for bindDouble; widening is exact but shows binary
            // rounding, for example 0.1f is stored as about 0.10000000149.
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
            // Category is parameter 28, one above its ordinal 27, keeping the ordinal-plus-one
            // rule used by every bind in this method.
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
            // Details is the last column, ordinal 30 and parameter 31; a column added after it
            // would take parameter 32.
            stmt.bindString(31, details);
        }
    }

    /**
     * Variant that works on the Android SQLiteStatement directly; its indexes, null checks and
     * bind methods are identical to the DatabaseStatement variant.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UsdaSrFoods entity) {
        // Cleared for the same reason as the other variant: skipped null fields must become NULL
        // instead of keeping values from an earlier entity.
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

    /**
     * offset is where this entity's columns begin in the cursor, which is nonzero when other
     * columns come first; column offset+0 is _id, and a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UsdaSrFoods readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before its getter because the getters return
        // primitives and cannot report SQL NULL, so a stored NULL stays a null field instead of
        // turning into a number. The arguments follow the column order and must line up with the
        // UsdaSrFoods constructor's parameter order.
        UsdaSrFoods entity = new UsdaSrFoods( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // language
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // energy
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // protein
                cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // fat
                cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // carbohydrate
                cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // fiber
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // va
                cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // carotene
                cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // re
                cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // vb1
                cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // vb2
                cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // niacin
                cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // vc
                cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // ve
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // cholesterol
                cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // k
                cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // na
                cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // ca
                cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // mg
                cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // fe
                cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // mn
                cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23), // zn
                cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24), // cu
                cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25), // p
                cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26), // se
                cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // category
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // img
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // belong
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // details
        );
        // The returned entity is freshly built and holds exactly the row's values, nulls included.
        return entity;
    }

    /**
     * Fills an existing entity instead of creating one, so a caller's object can be reloaded from
     * a row. Every one of the 31 setters is called, so fields whose column is NULL are set to null
     * rather than left as they were.
     */
    @Override
    public void readEntity(Cursor cursor, UsdaSrFoods entity, int offset) {
        // Uses the same offset-plus-ordinal reads and null checks as the constructing readEntity,
        // so the two readers must change together.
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
        // Details at offset+30 is the last column read; a new column would need a matching setter
        // call here as well as a constructor argument above.
        entity.setDetails(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    }

    /**
     * rowId is what SQLite returns for the insert. Because _id aliases the rowid, it is the row's
     * id. For example, inserting an entity with null id that SQLite stores as rowid 42 sets the
     * entity's id to 42 and returns 42 as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UsdaSrFoods entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity as well as for an entity whose id is still unset, so callers
     * cannot tell those two cases apart from the result.
     */
    @Override
    public Long getKey(UsdaSrFoods entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose id is null counts as having no key. greenDAO's save uses this check to
     * choose between inserting and updating.
     */
    @Override
    public boolean hasKey(UsdaSrFoods entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that entities of this type may be updated and reloaded
     * in place, which relies on the filling readEntity overload above.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
