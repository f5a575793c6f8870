/*
 * Maps UsdaSrFoods objects to rows of the SQLite table "RussiaFOODS" through greenDAO's
 * AbstractDao, keyed by a Long id. Three parallel orderings must agree: the ordinal of each
 * Property in Properties, the column position in createTable, and the reader offset in readEntity,
 * while bindValues writes to parameter ordinal plus one because statement parameters start at 1. A
 * null entity field leaves its parameter unbound, and since bindings are cleared first it is
 * stored as SQL NULL; a NULL column is read back as a Java null. After an insert the row id SQLite
 * assigns is written back into the entity, which keeps its key in step with the table.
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
 * Binds and reads thirty-one columns per row, with the Long id at position 0 as the key, so adding
 * or moving a field means editing Properties, createTable, both bindValues overloads and both
 * readEntity methods together.
 */
public class RussiaFoodsDao extends AbstractDao<UsdaSrFoods, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable, since the SQL there
     * spells it out rather than reading this constant.
     */
    public static final String TABLENAME = "RussiaFOODS";

    /**
     * Properties of entity UsdaSrFoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the key property, and its Long type matches
         * the second type argument of AbstractDao; the column is named "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Declared Integer, so it is stored in an INTEGER column, bound with bindLong and read
         * back with getInt.
         */
        public final static Property Language = new Property(2, Integer.class, "language", false, "LANGUAGE");
        public final static Property Energy = new Property(3, Integer.class, "energy", false, "ENERGY");
        /**
         * Float properties like this one sit in REAL columns; they are bound as double and read
         * back with getFloat, so a stored value is narrowed to float precision on the way out.
         */
        public final static Property Protein = new Property(4, Float.class, "protein", false, "PROTEIN");
        public final static Property Fat = new Property(5, Float.class, "fat", false, "FAT");
        public final static Property Carbohydrate = new Property(6, Float.class, "carbohydrate", false, "CARBOHYDRATE");
        public final static Property Fiber = new Property(7, Float.class, "fiber", false, "FIBER");

        /**
         * Unlike its Float neighbours this property is Integer, giving an INTEGER column, bindLong
         * when writing and getInt when reading.
         */
        public final static Property Va = new Property(8, Integer.class, "va", false, "VA");
        public final static Property Carotene = new Property(9, Float.class, "carotene", false, "CAROTENE");
        public final static Property Re = new Property(10, Float.class, "re", false, "RE");
        public final static Property Vb1 = new Property(11, Float.class, "vb1", false, "VB1");

        public final static Property Vb2 = new Property(12, Float.class, "vb2", false, "VB2");
        public final static Property Niacin = new Property(13, Float.class, "niacin", false, "NIACIN");
        public final static Property Vc = new Property(14, Float.class, "vc", false, "VC");
        public final static Property Ve = new Property(15, Float.class, "ve", false, "VE");

        /**
         * Integer like Energy, so it uses bindLong and getInt instead of the REAL path of the
         * surrounding properties.
         */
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
        /**
         * Integer property at ordinal 27, written to parameter 28 and read from offset + 27.
         */
        public final static Property Category = new Property(27, Integer.class, "category", false, "CATEGORY");

        /**
         * String properties such as this one map to TEXT columns and use bindString and getString.
         */
        public final static Property Img = new Property(28, String.class, "img", false, "IMG");

        public final static Property Belong = new Property(29, String.class, "belong", false, "BELONG");
        /**
         * Highest ordinal, 30, so the statement's last parameter is 31 and the row spans offsets 0
         * through 30.
         */
        public final static Property Details = new Property(30, String.class, "details", false, "DETAILS");
    }

    /**
     * The DaoConfig carries the table and property metadata greenDAO uses for its generated SQL;
     * with no session the DAO works on its own.
     */
    public RussiaFoodsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the FoodsDaoSession to the superclass so this DAO runs as part of that session.
     */
    public RussiaFoodsDao(DaoConfig config, FoodsDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "RussiaFOODS"
        // (...), so it does nothing when the table exists; with false, SQLite raises an error on
        // an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so a row inserted
        // with no id gets one assigned automatically. The column order here must match the
        // Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"RussiaFOODS\" (" +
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
        // With ifExists false, SQLite raises an error if the table is missing; true makes the drop
        // a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RussiaFOODS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsdaSrFoods entity) {
        // greenDAO reuses compiled statements across entities, so without clearing, a field that
        // is null now would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite assigns the rowid; a set id inserts or
        // updates that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Local names in this method differ from the getters they hold; the parameter index is
        // what ties each value to its column, here Property ordinal 1 plus one.
        String fdGrp = entity.getName();
        if (fdGrp != null) {
            stmt.bindString(2, fdGrp);
        }

        Integer fdCd = entity.getLanguage();
        if (fdCd != null) {
            stmt.bindLong(3, fdCd);
        }

        Integer lngDsc = entity.getEnergy();
        if (lngDsc != null) {
            stmt.bindLong(4, lngDsc);
        }

        // The Float is unboxed and widened to double for bindDouble, so 12.5f is bound as 12.5;
        // the null check comes first because unboxing a null would throw.
        Float shrtDsc = entity.getProtein();
        if (shrtDsc != null) {
            stmt.bindDouble(5, shrtDsc);
        }

        Float engDsc = entity.getFat();
        if (engDsc != null) {
            stmt.bindDouble(6, engDsc);
        }

        Float sciName = entity.getCarbohydrate();
        if (sciName != null) {
            stmt.bindDouble(7, sciName);
        }

        Float spcInd = entity.getFiber();
        if (spcInd != null) {
            stmt.bindDouble(8, spcInd);
        }

        // This Integer getter is bound with bindLong, matching the INTEGER column declared for
        // ordinal 8.
        Integer por = entity.getVa();
        if (por != null) {
            stmt.bindLong(9, por);
        }

        Float wtDsc = entity.getCarotene();
        if (wtDsc != null) {
            stmt.bindDouble(10, wtDsc);
        }

        Float g = entity.getRe();
        if (g != null) {
            stmt.bindDouble(11, g);
        }

        Float ml = entity.getVb1();
        if (ml != null) {
            stmt.bindDouble(12, ml);
        }

        Float tsp = entity.getVb2();
        if (tsp != null) {
            stmt.bindDouble(13, tsp);
        }

        Float tbsp = entity.getNiacin();
        if (tbsp != null) {
            stmt.bindDouble(14, tbsp);
        }

        Float cup = entity.getVc();
        if (cup != null) {
            stmt.bindDouble(15, cup);
        }

        Float crbt = entity.getVe();
        if (crbt != null) {
            stmt.bindDouble(16, crbt);
        }

        // Integer, so bindLong is used here while the neighbouring getters use bindDouble.
        Integer pro = entity.getCholesterol();
        if (pro != null) {
            stmt.bindLong(17, pro);
        }

        Float fat = entity.getK();
        if (fat != null) {
            stmt.bindDouble(18, fat);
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

        Float vtad = entity.getFe();
        if (vtad != null) {
            stmt.bindDouble(22, vtad);
        }

        Float sugar = entity.getMn();
        if (sugar != null) {
            stmt.bindDouble(23, sugar);
        }

        Float fiber = entity.getZn();
        if (fiber != null) {
            stmt.bindDouble(24, fiber);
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

        // Parameter 28 corresponds to Property ordinal 27 and column CATEGORY.
        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(28, category);
        }

        // Strings are bound as text; a null leaves the TEXT column NULL rather than storing an
        // empty string.
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(29, img);
        }
        String belong = entity.getBelong();
        if (belong != null) {
            stmt.bindString(30, belong);
        }

        // Parameter 31 is the last placeholder, matching the thirty-first column DETAILS.
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(31, details);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsdaSrFoods entity) {
        // Same binding order and null handling as the DatabaseStatement overload, applied to
        // Android's SQLiteStatement directly; a change to one overload has to be copied to the
        // other or the two paths will write different rows.
        stmt.clearBindings();

        // As in the other overload, an unbound parameter 1 lets SQLite choose the id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fdGrp = entity.getName();
        if (fdGrp != null) {
            stmt.bindString(2, fdGrp);
        }

        Integer fdCd = entity.getLanguage();
        if (fdCd != null) {
            stmt.bindLong(3, fdCd);
        }

        Integer lngDsc = entity.getEnergy();
        if (lngDsc != null) {
            stmt.bindLong(4, lngDsc);
        }

        // Unboxed and widened to double; the null check prevents unboxing a null Float.
        Float shrtDsc = entity.getProtein();
        if (shrtDsc != null) {
            stmt.bindDouble(5, shrtDsc);
        }

        Float engDsc = entity.getFat();
        if (engDsc != null) {
            stmt.bindDouble(6, engDsc);
        }

        Float sciName = entity.getCarbohydrate();
        if (sciName != null) {
            stmt.bindDouble(7, sciName);
        }

        Float spcInd = entity.getFiber();
        if (spcInd != null) {
            stmt.bindDouble(8, spcInd);
        }

        Integer por = entity.getVa();
        if (por != null) {
            stmt.bindLong(9, por);
        }

        Float wtDsc = entity.getCarotene();
        if (wtDsc != null) {
            stmt.bindDouble(10, wtDsc);
        }

        Float g = entity.getRe();
        if (g != null) {
            stmt.bindDouble(11, g);
        }

        Float ml = entity.getVb1();
        if (ml != null) {
            stmt.bindDouble(12, ml);
        }

        Float tsp = entity.getVb2();
        if (tsp != null) {
            stmt.bindDouble(13, tsp);
        }

        Float tbsp = entity.getNiacin();
        if (tbsp != null) {
            stmt.bindDouble(14, tbsp);
        }

        Float cup = entity.getVc();
        if (cup != null) {
            stmt.bindDouble(15, cup);
        }

        Float crbt = entity.getVe();
        if (crbt != null) {
            stmt.bindDouble(16, crbt);
        }

        // Integer field, bound with bindLong to match its INTEGER column.
        Integer pro = entity.getCholesterol();
        if (pro != null) {
            stmt.bindLong(17, pro);
        }

        Float fat = entity.getK();
        if (fat != null) {
            stmt.bindDouble(18, fat);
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

        Float vtad = entity.getFe();
        if (vtad != null) {
            stmt.bindDouble(22, vtad);
        }

        Float sugar = entity.getMn();
        if (sugar != null) {
            stmt.bindDouble(23, sugar);
        }

        Float fiber = entity.getZn();
        if (fiber != null) {
            stmt.bindDouble(24, fiber);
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

        // Last of the thirty-one parameters, matching column DETAILS.
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(31, details);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this table's first column, 0 when the cursor selects
        // only this table; the key lives at offset + 0, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UsdaSrFoods readEntity(Cursor cursor, int offset) {
        // Each argument checks isNull first so SQL NULL becomes a Java null instead of whatever
        // getInt, getFloat or getLong return for a null column. For example, with offset 0 and
        // PROTEIN holding 3.2, offset + 4 is read by getFloat and passed as 3.2f in the fifth
        // argument position.
        UsdaSrFoods entity = new UsdaSrFoods(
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
        // A new object is returned on each call; no cached instance is reused here.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UsdaSrFoods entity, int offset) {
        // Fills an existing entity instead of building one, and every one of the thirty-one
        // setters runs, so a NULL column overwrites any value the entity held with null.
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
        // Read with getInt because CATEGORY is an Integer property; offset + 27 is its position.
        entity.setCategory(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setImg(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBelong(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Reads the last column at offset + 30, so the cursor needs at least offset + 31 columns.
        entity.setDetails(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    }

    @Override
    protected final Long updateKeyAfterInsert(UsdaSrFoods entity, long rowId) {
        // rowId is the id SQLite returned for the insert; because _id is the rowid alias it equals
        // the stored key. For example, inserting an entity with a null id that SQLite places at
        // row 42 leaves getId() returning 42 afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UsdaSrFoods entity) {
        // A null entity gives a null key instead of raising a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UsdaSrFoods entity) {
        // True once an id is set; greenDAO's save uses this to pick between updating an existing
        // row and inserting a new one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on this entity type rather than rejecting them.
        return true;
    }

}
