/*
 * Serves food records from the USDA food table through one shared greenDAO FoodsDao, taken once
 * from the application's FoodsDaoSession. getInstance must run before any query, since it is the
 * only place the DAO is assigned. Queries can filter by category or exact name, match a name
 * substring, apply a caller-supplied LIKE pattern in raw SQL, fetch one id, or fetch a list of ids
 * in the caller's order. The greenDAO paths return Foods entities directly, while the raw SQL path
 * builds each Foods from cursor columns by hand.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.UsdaSrFoodsDao;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelperUS extends BaseDBHelper {
    /**
     * Single shared instance, built on the first getInstance call and never replaced here.
     */
    private static DBHelperUS instance = null;
    /**
     * DAO for the USDA food table, set once in getInstance and used by every query below.
     */
    private FoodsDao foodsDao;

    /**
     * Private, so instances come only from getInstance, which also fills in foodsDao.
     */
    private DBHelperUS() {
    }

    /**
     * The context matters only on the first call, when the session and its USDA DAO are fetched;
     * afterwards the cached instance is returned as is.
     */
    public static DBHelperUS getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelperUS();
            FoodsDaoSession foodsDaoSession = InitApplication.getFoodsDaoSession(context);
            instance.foodsDao = foodsDaoSession.getUsdaSrFoodsDao();
        }
        return instance;
    }
    
    /**
     * 根据name或者category查找Foods
     * @param type 类别为1表示搜索category
     *             类别为2表示搜索name
     *             其他值表示不筛选
     */
    @Override
    public List<Foods> getFoodsList(int type, Object name) {
        // Each call starts a new builder, so no condition leaks from one call into the next.
        QueryBuilder<Foods> queryBuilder = foodsDao.queryBuilder();
        switch (type) {
            case 0:
                break;
            case 1:
                // Because name is an Object, a numeric category can be passed here for the
                // category match.
                queryBuilder.where(UsdaSrFoodsDao.Properties.Category.eq(name));
                break;
            case 2:
                queryBuilder.where(UsdaSrFoodsDao.Properties.Name.eq(name));
                break;
        }
        // Sorting by name applies whatever type was given, including the unfiltered case.
        queryBuilder.orderAsc(UsdaSrFoodsDao.Properties.Name);
        List<Foods> list=queryBuilder.list();
        return list;
    }

    /**
     * 根据name查找Foods
     */
    @Override
    public List<Foods> getFoodsListByName(String name) {
        List<Foods> list = new ArrayList<>();
        QueryBuilder<Foods> queryBuilder = foodsDao.queryBuilder();
        // The name is wrapped in % on both sides, so it matches anywhere in the food name, ignoring
        // ASCII case as SQLite LIKE does.
        queryBuilder.where(UsdaSrFoodsDao.Properties.Name.like("%" + name + "%"));
        // Results are copied into a new ArrayList, which is the list handed back; with no matches
        // it is empty.
        list.addAll(queryBuilder.list());
        return list;
    }

    @Override
    public List<Foods> getFoodsListByNameSql(String name) {
        List<Foods> foodList = new ArrayList<>();
        // No wildcards are added, so the caller's name is the complete LIKE pattern: "apple"
        // matches only names equal to apple, "apple%" those starting with it. Category 13 rows are
        // excluded, and grouping by name length yields one row for each distinct length. The table
        // name is literal text; the column names come from the DAO properties.
        String sqlExp="select * from USDA_SRFoods where "+UsdaSrFoodsDao.Properties.Category.columnName+" != 13 and "+UsdaSrFoodsDao.Properties.Name.columnName+" like ? group by length("+UsdaSrFoodsDao.Properties.Name.columnName+")";
        // The name fills the ? placeholder as a bound argument rather than being spliced into the
        // SQL string.
        Cursor cursor = foodsDao.getDatabase().rawQuery(sqlExp, new String[]{String.valueOf(name)});
        if (cursor.getCount() >= 0) {
            // Each column index is resolved once by name before the loop and reused for every row.
            int idColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Id.columnName);
            int nameColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Name.columnName);
            int languageColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Language.columnName);
            int energyColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Energy.columnName);
            int proteinColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Protein.columnName);
            int fatColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Fat.columnName);
            int carbohydrateColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Carbohydrate.columnName);
            int fiberColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Fiber.columnName);
            int vaColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Va.columnName);
            int caroteneColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Carotene.columnName);
            int reColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Re.columnName);
            int vb1Column = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Vb1.columnName);
            int vb2Column = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Vb2.columnName);
            int niacinColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Niacin.columnName);
            int vcColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Vc.columnName);
            int veColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Ve.columnName);
            int cholesterolColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Cholesterol.columnName);
            int kColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.K.columnName);
            int naColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Na.columnName);
            int caColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Ca.columnName);
            int mgColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Mg.columnName);
            int feColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Fe.columnName);
            int mnColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Mn.columnName);
            int znColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Zn.columnName);
            int cuColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Cu.columnName);
            int phosphDoreColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.P.columnName);
            int seColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Se.columnName);
            int categoryColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Category.columnName);
            int imgColumn = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Img.columnName);
            int belongTo = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Belong.columnName);
            int detail = cursor.getColumnIndex(UsdaSrFoodsDao.Properties.Details.columnName);
            // moveToNext advances from before the first row, so each row is read once; an empty
            // result skips the loop and returns an empty list.
            while (cursor.moveToNext()) {
                Foods foods = new Foods();
                foods.setId(cursor.getLong(idColumn));
                foods.setName(cursor.getString(nameColumn));
                // Language, energy, vitamin A, cholesterol and category are read as ints; the
                // remaining nutrients are read as floats.
                foods.setLanguage(cursor.getInt(languageColumn));
                foods.setEnergy(cursor.getInt(energyColumn));
                foods.setProtein(cursor.getFloat(proteinColumn));
                foods.setFat(cursor.getFloat(fatColumn));
                foods.setCarbohydrate(cursor.getFloat(carbohydrateColumn));
                foods.setFiber(cursor.getFloat(fiberColumn));
                foods.setVa(cursor.getInt(vaColumn));
                foods.setCarotene(cursor.getFloat(caroteneColumn));
                foods.setRe(cursor.getFloat(reColumn));
                foods.setVb1(cursor.getFloat(vb1Column));
                foods.setVb2(cursor.getFloat(vb2Column));
                foods.setNiacin(cursor.getFloat(niacinColumn));
                foods.setVc(cursor.getFloat(vcColumn));
                foods.setVe(cursor.getFloat(veColumn));
                foods.setCholesterol(cursor.getInt(cholesterolColumn));
                foods.setK(cursor.getFloat(kColumn));
                foods.setNa(cursor.getFloat(naColumn));
                foods.setCa(cursor.getFloat(caColumn));
                foods.setMg(cursor.getFloat(mgColumn));
                foods.setFe(cursor.getFloat(feColumn));
                foods.setMn(cursor.getFloat(mnColumn));
                foods.setZn(cursor.getFloat(znColumn));
                foods.setCu(cursor.getFloat(cuColumn));
                foods.setP(cursor.getFloat(phosphDoreColumn));
                foods.setSe(cursor.getFloat(seColumn));
                foods.setCategory(cursor.getInt(categoryColumn));
                foods.setImg(cursor.getString(imgColumn));
                foods.setBelong(cursor.getString(belongTo));
                foods.setDetails(cursor.getString(detail));
                foodList.add(foods);
            }
        }
        // The cursor is closed once all rows are copied into Foods objects.
        cursor.close();
        return foodList;
    }

    /**
     * 根据id查找对应的Foods
     */
    @Override
    public Foods getFoodsById(int id) {
        QueryBuilder<Foods> queryBuilder = foodsDao.queryBuilder();
        queryBuilder.where(UsdaSrFoodsDao.Properties.Id.eq(id));
        // Returns the only row with this id, or null when there is none.
        return queryBuilder.unique();
    }

    @Override
    public List<Foods> getFoods(List<Integer> foodList) {
        QueryBuilder<Foods> queryBuilder = foodsDao.queryBuilder();
        // The IN clause fetches all requested ids in one query, but in database order, so the
        // loops below restore the order of foodList.
        queryBuilder.where(UsdaSrFoodsDao.Properties.Id.in(foodList));
        List<Foods> foodsList = queryBuilder.list();
        List<Foods> data = new ArrayList<>();
        // Outer loop follows the caller's ids, inner loop finds matching rows: missing ids add
        // nothing and duplicates add the same food again. For example, ids [7, 3, 7] with rows 3
        // and 7 give [food 7, food 3, food 7].
        for (int i = 0; i < foodList.size(); i++) {
            for (Foods foods : foodsList) {
                // getId() is a Long cut down to int, then compared with the unboxed Integer id.
                if (foods.getId().intValue() == foodList.get(i)) {
                    data.add(foods);
                }
            }
        }
        return data;
    }

}
