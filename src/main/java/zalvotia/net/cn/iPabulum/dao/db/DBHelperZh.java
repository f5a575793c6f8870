/*
 * Answers food lookups from the greenDAO-backed foods table through one shared instance that holds
 * a FoodsDao and a language id. getInstance must run first, because it fetches the DAO from the
 * application's session that every query uses. Most queries also filter on the language set with
 * setLanguageId, which stays 0 until that setter is called. Most lookups go through QueryBuilder,
 * while getFoodsListByNameSql runs raw SQL and maps each cursor row into a Foods object by hand.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelperZh extends BaseDBHelper {

    /**
     * Created on the first getInstance call and shared by every caller, so a language set by one
     * caller changes the results of every other caller.
     */
    private static DBHelperZh instance;

    private FoodsDao foodsDao;

    /**
     * Added as a language = languageId condition by getFoodsList, getFoodsListByName,
     * getFoodsListByNameSql and getFoods, but not by getFoodsById or getFoodsByIdAll.
     */
    private int languageId;

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    private DBHelperZh() {
    }

    /**
     * The first call builds the instance and wires in the DAO; later calls return that same object
     * and ignore the context they are given.
     */
    public static DBHelperZh getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelperZh();
            FoodsDaoSession daoSession = InitApplication.getFoodsDaoSession(context);
            instance.foodsDao = daoSession.getFoodsDao();
        }
        return instance;
    }

    /**
     * Only type 1 or 2 adds a condition; any other type filters by language alone. For example,
     * type 1 with value 3 returns the rows with category 3 in the current language, sorted by
     * Belong ascending.
     */
    @Override
    public List<Foods> getFoodsList(int type, Object value) {
        QueryBuilder<Foods> builder = foodsDao.queryBuilder();
        // 1: filter by category, 2: filter by name
        switch (type) {
            case 1:
                builder.where(FoodsDao.Properties.Category.eq(value));
                break;
            case 2:
                builder.where(FoodsDao.Properties.Name.eq(value));
                break;
        }
        // Each where call is ANDed with the conditions added before it.
        builder.where(FoodsDao.Properties.Language.eq(languageId));
        builder.orderAsc(FoodsDao.Properties.Belong);
        return builder.list();
    }

    @Override
    public List<Foods> getFoodsListByName(String value) {
        // Wraps the text in wildcards so LIKE matches it anywhere in the name: "rice" becomes
        // "%rice%". A null value becomes "%null%".
        StringBuffer sql = new StringBuffer("%").append(value).append("%");
        QueryBuilder<Foods> builder = foodsDao.queryBuilder();
        // The two conditions in one where call are ANDed, so rows with category 13 are never
        // returned here.
        builder.where(FoodsDao.Properties.Name.like(sql.toString()), FoodsDao.Properties.Category.notEq(13));
        builder.where(FoodsDao.Properties.Language.eq(languageId));
        return builder.list();
    }

    /**
     * The value is bound to LIKE as given, with no wildcards added, so it matches the whole name
     * unless the caller includes % or _ itself.
     */
    @Override
    public List<Foods> getFoodsListByNameSql(String value) {
        List<Foods> list = new ArrayList<>();
        StringBuffer sbSQL = new StringBuffer();
        sbSQL.append("select * from ");
        sbSQL.append(FoodsDao.TABLENAME);
        sbSQL.append(" where ");
        sbSQL.append(FoodsDao.Properties.Category.columnName);
        sbSQL.append(" != ? and ");
        sbSQL.append(FoodsDao.Properties.Language.columnName);
        sbSQL.append(" = ? and ");
        sbSQL.append(FoodsDao.Properties.Name.columnName);
        // Grouping by name length returns one row per distinct length. For example, a pattern
        // matching "apple", "grape" and "pear" yields two rows; SQLite picks which of "apple" or
        // "grape" represents length 5.
        sbSQL.append(" like ? group by length(");
        sbSQL.append(FoodsDao.Properties.Name.columnName);
        sbSQL.append(")");
        // The bound arguments must stay in placeholder order: category, then language, then name.
        Cursor cursor = foodsDao.getDatabase().rawQuery(sbSQL.toString(),
                new String[]{"13", String.valueOf(languageId), String.valueOf(value)});
        try {

        int index1 = cursor.getCount();

        if (index1 >= 0) {
            // Column positions are looked up once, before the loop, and reused for every row.
            int idColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Id.columnName);
            int nameColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Name.columnName);
            int languageColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Language.columnName);
            int energyColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Energy.columnName);
            int proteinColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Protein.columnName);
            int fatColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Fat.columnName);
            int carbohydrateColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Carbohydrate.columnName);
            int fiberColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Fiber.columnName);
            int vaColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Va.columnName);
            int caroteneColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Carotene.columnName);
            int reColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Re.columnName);
            int vb1ColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Vb1.columnName);
            int vb2ColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Vb2.columnName);
            int niacinColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Niacin.columnName);
            int vcColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Vc.columnName);
            int veColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Ve.columnName);
            int cholesterolColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Cholesterol.columnName);
            int kColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.K.columnName);
            int naColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Na.columnName);
            int caColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Ca.columnName);
            int mgColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Mg.columnName);
            int feColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Fe.columnName);
            int mnColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Mn.columnName);
            int znColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Zn.columnName);
            int cuColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Cu.columnName);
            int pColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.P.columnName);
            int seColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Se.columnName);
            int categoryColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Category.columnName);
            int imgColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Img.columnName);
            int belongColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Belong.columnName);
            int detailsColumnIndex =
                    cursor.getColumnIndex(FoodsDao.Properties.Details.columnName);

            while (cursor.moveToNext()) {
                Foods foods = new Foods();
                // Language, energy, va, cholesterol and category are read as ints; name, img,
                // belong and details as strings; the rest as floats. Changing a Foods field's type
                // means changing its getter here too.
                foods.setId(cursor.getLong(idColumnIndex));
                foods.setName(cursor.getString(nameColumnIndex));
                foods.setLanguage(cursor.getInt(languageColumnIndex));
                foods.setEnergy(cursor.getInt(energyColumnIndex));
                foods.setProtein(cursor.getFloat(proteinColumnIndex));
                foods.setFat(cursor.getFloat(fatColumnIndex));
                foods.setCarbohydrate(cursor.getFloat(carbohydrateColumnIndex));
                foods.setFiber(cursor.getFloat(fiberColumnIndex));
                foods.setVa(cursor.getInt(vaColumnIndex));
                foods.setCarotene(cursor.getFloat(caroteneColumnIndex));
                foods.setRe(cursor.getFloat(reColumnIndex));
                foods.setVb1(cursor.getFloat(vb1ColumnIndex));
                foods.setVb2(cursor.getFloat(vb2ColumnIndex));
                foods.setNiacin(cursor.getFloat(niacinColumnIndex));
                foods.setVc(cursor.getFloat(vcColumnIndex));
                foods.setVe(cursor.getFloat(veColumnIndex));
                foods.setCholesterol(cursor.getInt(cholesterolColumnIndex));
                foods.setK(cursor.getFloat(kColumnIndex));
                foods.setNa(cursor.getFloat(naColumnIndex));
                foods.setCa(cursor.getFloat(caColumnIndex));
                foods.setMg(cursor.getFloat(mgColumnIndex));
                foods.setFe(cursor.getFloat(feColumnIndex));
                foods.setMn(cursor.getFloat(mnColumnIndex));
                foods.setZn(cursor.getFloat(znColumnIndex));
                foods.setCu(cursor.getFloat(cuColumnIndex));
                foods.setP(cursor.getFloat(pColumnIndex));
                foods.setSe(cursor.getFloat(seColumnIndex));
                foods.setCategory(cursor.getInt(categoryColumnIndex));
                foods.setImg(cursor.getString(imgColumnIndex));
                foods.setBelong(cursor.getString(belongColumnIndex));
                foods.setDetails(cursor.getString(detailsColumnIndex));
                list.add(foods);
            }
        }
        } finally {
            // Runs even if a getter throws partway through a row, so the cursor is always
            // released.
            cursor.close();
        }

        return list;
    }

    /**
     * Returns the first match, or null when none exists; it has no language or category filter.
     */
    @Override
    public Foods getFoodsById(int id) {
        List<Foods> foods = foodsDao.queryBuilder().where(FoodsDao.Properties.Id.eq(id)).list();
        return foods.size() > 0 ? foods.get(0) : null;
    }

    /**
     * Matches on ids alone, unlike getFoods, which also filters on category and language.
     */
    public List<Foods> getFoodsByIdAll(List<Integer> foodId) {
        return foodsDao.queryBuilder().where(FoodsDao.Properties.Id.in(foodId)).list();
    }

    /**
     * All three conditions are ANDed: the id is in the list, the category is not 13, and the
     * language is the current one.
     */
    @Override
    public List<Foods> getFoods(List<Integer> foodsId) {
        return foodsDao.queryBuilder()
                .where(FoodsDao.Properties.Id.in(foodsId),
                        FoodsDao.Properties.Category.notEq(13),
                        FoodsDao.Properties.Language.eq(languageId)
                ).list();
    }
}
