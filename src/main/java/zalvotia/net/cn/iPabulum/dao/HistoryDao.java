/*
 * Maps the History entity to the SQLite table HISTORY through greenDAO's AbstractDao, with a Long
 * primary key held in the "_id" column. The Properties ordinals, the CREATE TABLE column list, the
 * 1-based bind indexes and the cursor offsets all follow one column order from 0 to 34. Any added,
 * removed or reordered column must change all four places together. On write, bindValues copies
 * each non-null getter value into a reused statement, and updateKeyAfterInsert copies the new row
 * id back into the entity. On read, readKey and the two readEntity methods pull columns from a
 * cursor, starting at a given offset.
 */
package zalvotia.net.cn.iPabulum.dao;

import zalvotia.net.cn.iPabulum.entity.History;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Long is the key type. It is the id column, which getKey, hasKey and updateKeyAfterInsert read or
 * write through getId and setId.
 */
public class HistoryDao extends AbstractDao<History, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL, which spell "HISTORY"
     * out directly instead of using this constant.
     */
    public static final String TABLENAME = "HISTORY";

    /**
     * Properties of entity History.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true, and its column is "_id" rather
         * than "ID". Ordinal 0 is cursor offset + 0 in the read methods and statement index 1 in
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Integer properties map to INTEGER columns and are read back with getInt. Language,
         * Energy, Va, Cholesterol and Category follow this pattern.
         */
        public final static Property Language = new Property(2, Integer.class, "language", false, "LANGUAGE");
        public final static Property Energy = new Property(3, Integer.class, "energy", false, "ENERGY");
        /**
         * Float properties map to REAL columns, but the read methods use getFloat, so a value
         * written from outside this class with more than float precision is rounded on the way
         * back in.
         */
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
        public final static Property Details = new Property(30, String.class, "details", false, "DETAILS");
        /**
         * Weight is the only Double property. It is bound with bindDouble and read with getDouble,
         * so it keeps full double precision, unlike the Float columns.
         */
        public final static Property Weight = new Property(31, Double.class, "weight", false, "WEIGHT");
        /**
         * Date and Time are stored as TEXT. Sorting or range queries on them compare strings
         * character by character, not as time values.
         */
        public final static Property Date = new Property(32, String.class, "date", false, "DATE");
        public final static Property Time = new Property(33, String.class, "time", false, "TIME");
        public final static Property Type = new Property(34, String.class, "type", false, "TYPE");
    }


    /**
     * Creates the DAO without a session. The session-taking constructor below is the one that
     * passes an IpabulumDaoSession to the base class.
     */
    public HistoryDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument constructor, but also hands the session to AbstractDao.
     */
    public HistoryDao(DaoConfig config, IpabulumDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists = true gives "CREATE TABLE IF NOT EXISTS \"HISTORY\" (...".
        // With false, the prefix is empty and SQLite reports an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert with
        // no bound id gets a generated value. No column has NOT NULL, so every column, id aside,
        // may hold NULL, which matches the null checks in bindValues and the read methods.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY\" (" +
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
                "\"DETAILS\" TEXT," + // 30: details
                "\"WEIGHT\" REAL," + // 31: weight
                "\"DATE\" TEXT," + // 32: date
                "\"TIME\" TEXT," + // 33: time
                "\"TYPE\" TEXT);"); // 34: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is plain "DROP TABLE \"HISTORY\"", and SQLite reports
        // an error when the table is absent. With true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, History entity) {
        // The statement can be reused for many entities, and null fields below are skipped rather
        // than bound. Without clearing, a null field would keep the previous entity's value. After
        // clearing, every unbound parameter reads as NULL.
        stmt.clearBindings();

        // Statement parameters are 1-based, so each field binds at its property ordinal plus one.
        // For example, Name (ordinal 1) binds at 2 and Type (ordinal 34) binds at 35.
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL, and the INTEGER PRIMARY KEY column gets a
            // fresh rowid on insert. That rowid later reaches updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer language = entity.getLanguage();
        if (language != null) {
            // The Integer is unboxed and widened to long for bindLong. Every int fits, so no value
            // changes.
            stmt.bindLong(3, language);
        }

        Integer energy = entity.getEnergy();
        if (energy != null) {
            stmt.bindLong(4, energy);
        }

        Float protein = entity.getProtein();
        if (protein != null) {
            // Each Float is widened to double for bindDouble. The stored number is the float's
            // exact binary value, so 0.1f is written as 0.10000000149011612, not 0.1.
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

        Double weight = entity.getWeight();
        if (weight != null) {
            // Weight is already a Double, so it binds without widening.
            stmt.bindDouble(32, weight);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(33, date);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(34, time);
        }

        String type = entity.getType();
        if (type != null) {
            // Index 35 is the last parameter, matching the 35 columns from "_id" to "TYPE".
            stmt.bindString(35, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, History entity) {
        // This overload takes Android's SQLiteStatement instead of greenDAO's DatabaseStatement,
        // with the same clearing, order and null-skipping rules. A column change must be copied
        // into both bindValues methods.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL so SQLite can assign the rowid, as in the other
            // overload.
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

        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(32, weight);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(33, date);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(34, time);
        }

        String type = entity.getType();
        if (type != null) {
            // Closes the same 35-parameter sequence as the DatabaseStatement overload.
            stmt.bindString(35, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns begin, and the key is the first
        // of them. A NULL id column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public History readEntity(Cursor cursor, int offset) {
        // Each isNull check comes before the typed getter because Android's getInt, getFloat and
        // getLong return 0 for NULL. Without the check, missing values would turn into zeros. The
        // arguments run in column order 0 to 34, each read at offset plus its ordinal.
        History entity = new History(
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
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // details
                cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // weight
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // date
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // time
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // type
        );
        // A fresh History is returned for each call, and the cursor itself is not moved here.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, History entity, int offset) {
        // Refreshes an existing object in place from the same column positions as the
        // constructor-based readEntity. A NULL column sets the field to null, so no earlier value
        // survives the refresh.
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
        entity.setDetails(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // The Double field again uses getDouble, matching how bindValues writes it.
        entity.setWeight(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setDate(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setTime(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Type is the last column, at offset + 34, matching bind index 35.
        entity.setType(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
    }

    @Override
    protected final Long updateKeyAfterInsert(History entity, long rowId) {
        // rowId is the value SQLite produced for the insert. For example, inserting with a null id
        // into a table whose highest rowid is 4 normally yields 5, which is stored in the entity
        // and returned boxed as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(History entity) {
        // Null-safe: a null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(History entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // History. The result is true once an id is set, for example after updateKeyAfterInsert
        // has run.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, which matches the setters that the in-place readEntity and
        // updateKeyAfterInsert call on existing History instances.
        return true;
    }

}
